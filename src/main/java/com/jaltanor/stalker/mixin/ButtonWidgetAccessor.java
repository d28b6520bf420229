package com.jaltanor.stalker.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4185;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin Accessor to access the onPress callback field of ButtonWidget.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4185.class)
public interface ButtonWidgetAccessor {
    /**
     * The string must match the ButtonWidget field name exactly. Reading and writing it lets a
     * button's handler be swapped after construction.
     */
    @Accessor("onPress")
    class_4185.class_4241 getOnPress();

    @Accessor("onPress")
    void setOnPress(class_4185.class_4241 action);
}
