package com.jaltanor.stalker.mixin;

import com.jaltanor.stalker.JaltanorStalker;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into BackgroundRenderer to darken cave fog.
 * Targets the applyFog method's TAIL to override fog parameters after vanilla sets them.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class BackgroundRendererMixin {

    /**
     * Injected at TAIL so these values replace whatever applyFog has just set. Injecting earlier
     * would let the vanilla code overwrite them.
     */
    @Inject(method = "applyFog", at = @At("TAIL"))
    private static void darkenFogInCaves(
            class_4184 camera,
            class_758.class_4596 fogType,
            float viewDistance,
            boolean thickFog,
            float tickDelta,
            CallbackInfo ci
    ) {
        // Only process terrain fog
        if (fogType != class_758.class_4596.field_20946) return;
        
        class_310 client = class_310.method_1551();
        
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        
        // Either field can be null when no world is loaded. In that case the vanilla fog is left
        // untouched.
        if (player == null || world == null) return;
        
        // Check if the player is in a cave (no sky light and low block light)
        class_2338 playerPos = player.method_24515();
        
        // Both light levels run 0 to 15. Only a spot with sky light 0 and block light 0 to 3 gets
        // the dark fog, so standing near a light source keeps normal fog.
        int skyLight = world.method_8314(class_1944.field_9284, playerPos);
        int blockLight = world.method_8314(class_1944.field_9282, playerPos);
        
        // If no sky light and low block light, darken fog significantly.
        // Respect the darkness toggle.
        if (skyLight == 0 && blockLight < 4 && JaltanorStalker.darknessEnabled) {
            // Set fog start and end to a very close distance
            RenderSystem.setShaderFogStart(0f);
            // With start 0 and end 4, everything more than four blocks away is fully fogged.
            RenderSystem.setShaderFogEnd(4f); 
            // Pitch black fog
            RenderSystem.setShaderFogColor(0f, 0f, 0f); 
        }
    }
}
