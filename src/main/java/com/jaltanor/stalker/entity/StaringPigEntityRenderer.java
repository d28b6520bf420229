/*
 * Client-only renderer that draws StaringPigEntity with the game's pig model and pig texture from
 * the default namespace. It uses the 0xF000F0 light value while darkness mode is on, and it always
 * draws with a layer built by class_1921.method_23580 from that texture.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.JaltanorStalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_587;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class StaringPigEntityRenderer extends class_927<StaringPigEntity, class_587<StaringPigEntity>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/pig/pig.png");

    public StaringPigEntityRenderer(class_5617.class_5618 context) {
        // The model is baked from the context's field_27621 layer, so it shares its geometry with
        // ordinary pigs.
        super(context, new class_587<>(context.method_32167(class_5602.field_27621)), 0.5f);
    }

    @Override
    public class_2960 method_3931(StaringPigEntity entity) {
        return TEXTURE;
    }

    /**
     * The light argument is the only thing overridden, so shadow, model pose and layer selection
     * still come from the superclass path.
     */
    @Override
    public void method_4054(StaringPigEntity entity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        // Render at full brightness while darkness mode is enabled
        super.method_4054(entity, yaw, tickDelta, matrixStack, vertexConsumerProvider, JaltanorStalker.darknessEnabled ? 0xF000F0 : light);
    }

    /**
     * showBody, translucent and showOutline are all ignored, so the pig gets this same layer even
     * when it is invisible or glowing.
     */
    @Override
    protected class_1921 method_24302(StaringPigEntity entity, boolean showBody, boolean translucent, boolean showOutline) {
        return class_1921.method_23580(TEXTURE);
    }
}
