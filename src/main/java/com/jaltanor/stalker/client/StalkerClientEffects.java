/*
 * Drives client-side stalker feedback. Each client tick finds the nearest StalkerEntity in a box
 * around the player, sometimes starts glitch or shake bursts when one is close, and decays both
 * intensities. Two world-render hooks then offset the matrix stack by amounts proportional to
 * those intensities. glitchTick, glitchIntensity and screenShakeIntensity are shared between the
 * tick and render paths, and the public trigger methods raise them.
 */
package com.jaltanor.stalker.client;

import com.jaltanor.stalker.WindowShakeEffect;
import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.entity.StalkerEntity;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class StalkerClientEffects {
    private static final Random RANDOM = new Random();

    private static int glitchTick = 0;
    private static int fakeNametagTick = 0;
    private static float glitchIntensity = 0f;
    private static float screenShakeIntensity = 0f;
    private static int proximityWarnings = 0;

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(StalkerClientEffects::onClientTick);
        WorldRenderEvents.BEFORE_ENTITIES.register(context -> {
            class_4587 matrices = context.matrixStack();
            if (glitchIntensity > 0 && matrices != null) {
                // This jitter is applied before entities are drawn. At full intensity, each axis
                // moves by up to ±0.06.
                float jitter = glitchIntensity * 0.12f;
                matrices.method_46416((RANDOM.nextFloat() - 0.5f) * jitter, (RANDOM.nextFloat() - 0.5f) * jitter, 0);
            }
        });
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_4587 matrices = context.matrixStack();
            if (ModConfig.INSTANCE.windowShakeEnabled && screenShakeIntensity > 0 && matrices != null) {
                // With intensity 1 and a multiplier of 1, shake is 0.08, so each axis offset lies
                // within ±0.04.
                float shake = screenShakeIntensity * 0.08f * (float) ModConfig.INSTANCE.screenShakeMultiplier;
                float offsetX = (RANDOM.nextFloat() - 0.5f) * shake;
                float offsetY = (RANDOM.nextFloat() - 0.5f) * shake;
                matrices.method_46416(offsetX, offsetY, 0);
            }
        });
    }

    private static void onClientTick(class_310 client) {
        WindowShakeEffect.tick();
        // WindowShakeEffect.tick runs every tick before this check, so it still advances when no
        // world or player is loaded.
        if (client.field_1687 == null || client.field_1724 == null) return;

        class_638 world = client.field_1687;
        // closestDist stays at Double.MAX_VALUE when no stalker is found, and
        // handleProximityEffects then returns without effect.
        double closestDist = Double.MAX_VALUE;

        // Find closest stalker
        if (client.field_1724 != null) {
            // The search box is built around the player's block position with method_1014(128),
            // but only stalkers within 50 produce effects.
            class_238 searchBox = new class_238(client.field_1724.method_24515()).method_1014(128);
            for (StalkerEntity stalker : world.method_8390(StalkerEntity.class, searchBox,
                    e -> true)) {
                double dist = stalker.method_5739(client.field_1724);
                if (dist < closestDist) closestDist = dist;
            }
        }

        handleProximityEffects(client, closestDist);

        // Ramp glitch intensity up while a glitch is running, decay it otherwise
        if (glitchTick > 0) {
            glitchTick--;
            if (glitchTick == 0) {
                glitchIntensity = 0f;
            } else {
                glitchIntensity = Math.min(1.0f, glitchIntensity + 0.02f);
            }
        } else {
            glitchIntensity = Math.max(0f, glitchIntensity - 0.008f);
        }

        if (ModConfig.INSTANCE.windowShakeEnabled) {
            if (screenShakeIntensity > 0) {
                // Shake loses 0.01 per tick, so a full 1.0 fades out over 100 ticks. Turning the
                // option off clears it at once.
                screenShakeIntensity = Math.max(0f, screenShakeIntensity - 0.01f);
            }
        } else {
            screenShakeIntensity = 0f;
        }

        if (fakeNametagTick > 0) fakeNametagTick--;
        if (proximityWarnings > 0) proximityWarnings--;
    }

    private static void handleProximityEffects(class_310 client, double dist) {
        if (client.field_1724 == null) return;
        if (dist > 50) return; // no effect when far

        // At most one branch fires per tick, but a failed roll falls through to the next band with
        // a new roll. Under 5 blocks: a 10% chance of +0.3 shake and an 8–19 tick glitch. Under
        // 12: a 4% chance of a 5–12 tick glitch. Under 25: a 2% chance of a 3–7 tick glitch.
        if (dist < 5 && RANDOM.nextFloat() < 0.1f) {
            screenShakeIntensity = Math.min(1f, screenShakeIntensity + 0.3f);
            triggerGlitch(8 + RANDOM.nextInt(12));
        } else if (dist < 12 && RANDOM.nextFloat() < 0.04f) {
            triggerGlitch(5 + RANDOM.nextInt(8));
        } else if (dist < 25 && RANDOM.nextFloat() < 0.02f) {
            triggerGlitch(3 + RANDOM.nextInt(5));
        }
    }

    public static void triggerGlitch(int duration) {
        // A new glitch can only extend a running one. For example, triggerGlitch(5) while 10 ticks
        // remain leaves glitchTick at 10.
        if (glitchTick <= duration) {
            glitchTick = duration;
        }
    }

    public static void triggerScreenShake(float intensity) {
        // Calls accumulate and are capped at 1, so 0.8 plus 0.3 yields 1.
        screenShakeIntensity = Math.min(1f, screenShakeIntensity + intensity);
    }
}
