package com.jaltanor.stalker.mixin;

import com.jaltanor.stalker.StalkerWorldState;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to hook into command execution.
 * When a player runs any command, the stalker's persistent state is notified.
 */
@Mixin(class_2170.class)
public class CommandManagerMixin {

    @Inject(method = "execute", at = @At("HEAD"))
    private void onCommandExecute(class_2168 source, String command, CallbackInfoReturnable<Integer> cir) {
        if (source.method_9228() instanceof class_3222 player) {
            StalkerWorldState.getServerState(player.method_5682()).onPlayerCommand(player);
        }
    }
}
