/*
 * Injects at the head of the command manager's execute method. Before any command runs, a command
 * issued by a server player is reported to that server's stalker world state through
 * onPlayerCommand.
 */
package com.jaltanor.stalker.mixin;

import com.jaltanor.stalker.StalkerWorldState;
import com.mojang.brigadier.ParseResults;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to hook into command execution.
 * When a player runs any command, the stalker's persistent state is notified.
 */
@Mixin(class_2170.class)
public class CommandManagerMixin {

    @Inject(method = "execute", at = @At("HEAD"))
    private void onCommandExecute(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
        class_2168 source = parseResults.getContext().getSource();
        // Sources without a server player entity, including a null entity, fail this pattern match
        // and are skipped.
        if (source.method_9228() instanceof class_3222 player) {
            // The state is looked up on every call from the player's own server instead of being
            // cached, so it matches the server the command ran on.
            StalkerWorldState.getServerState(player.method_5682()).onPlayerCommand(player);
        }
    }
}
