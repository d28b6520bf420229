package com.jaltanor.stalker.mixin;

import com.jaltanor.stalker.registration.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into GameMenuScreen to modify the disconnect button.
 * When the player clicks "Disconnect", they see a special message
 * and get crashed out of the game.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public class GameMenuScreenMixin {

    /**
     * Runs at TAIL so that init has already added its buttons and the disconnect button can be
     * found.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void modifyDisconnectButton(CallbackInfo ci) {
        class_433 screen = (class_433) (Object) this;
        
        // Find the disconnect button and modify its behavior
        for (class_364 element : screen.method_25396()) {
            if (element instanceof class_4185 button) {
                String msg = button.method_25369().getString();
                // Matches on the label text the button currently shows. A label without either
                // spelling is left unchanged.
                if (msg.contains("disconnect") || msg.contains("Disconnect")) {
                    // Change the button text to "why risk it?"
                    button.method_25355(class_2561.method_43470("§c§lwhy risk it?"));
                    // Modify the on-press handler to crash instead of disconnect
                    // The PressAction is stored in the "onPress" field
                    ButtonWidgetAccessor accessor = (ButtonWidgetAccessor) button;
                    
                    // Replace the action directly
                    accessor.setOnPress(btn -> {
                        class_310 client = class_310.method_1551();
                        // Play the crash sound
                        if (client.field_1687 != null && client.field_1724 != null) {
                            // The sound is only played when both a world and a player exist.
                            // Otherwise the handler goes straight to the exception.
                            client.field_1687.method_8396(
                                client.field_1724, 
                                client.field_1724.method_24515(),
                                ModSounds.CRASH_SOUND, 
                                class_3419.field_15250,
                                1.0f, 1.0f
                            );
                        }

                        // CRASH THE GAME
                        // We give the sound a moment to play before killing the thread
                        try { Thread.sleep(500); } catch (InterruptedException ignored) {}

                        // This is reached after the sleep has blocked the calling thread for 500
                        // ms. The exception is unchecked and nothing in this handler catches it.
                        throw new RuntimeException("\n\n§4§l========================================\n§4§l  §r§7You tried to leave.\n§4§l  §r§7The Observer doesn't let go.\n§4§l  §r§7\n§4§l  §r§7Why did you try?\n§4§l  §r§7It only wanted to talk.\n§4§l========================================\n\n");
                    });
                    // Only the first matching button is rewritten.
                    break;
                }
            }
        }
    }
}
