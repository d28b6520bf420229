/*
 * A client-side countdown number. setActive and update push the value in, and render draws it
 * scaled to the screen and jittered every frame. The three static fields are the only shared
 * state. render switches itself off once more than 60 seconds pass without update or
 * setActive(true) refreshing lastUpdateTime.
 */
package com.jaltanor.stalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Shows a big shaking red HUD countdown above the hotbar.
 */
@Environment(EnvType.CLIENT)
public class ObserverCountdownOverlay {
    private static boolean active = false;
    private static int secondsLeft = 0;
    private static long lastUpdateTime = 0L;

    /**
     * Disabling still stores secs but leaves lastUpdateTime untouched; only enabling restarts the
     * staleness clock.
     */
    public static void setActive(boolean enabled, int secs) {
        active = enabled;
        secondsLeft = secs;
        if (enabled) {
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * update changes the number and refreshes the clock but never sets active, so it has no
     * visible effect until setActive(true) has been called.
     */
    public static void update(int secs) {
        secondsLeft = secs;
        lastUpdateTime = System.currentTimeMillis();
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        if (!active) return;
        // Hide once no update has arrived for a minute
        long age = System.currentTimeMillis() - lastUpdateTime;
        if (age > 60000) {
            active = false;
            return;
        }

        class_310 client = class_310.method_1551();
        if (client == null) return;

        // Shake effect
        float shakeX = (float)(Math.random() * 5 - 2.5);
        // Each offset is uniform in [-2.5, 2.5) and is recomputed every frame, so the digit jumps
        // around rather than drifting.
        float shakeY = (float)(Math.random() * 5 - 2.5);

        int w = context.method_51421();
        int h = context.method_51443();

        // Big number, centered above hotbar
        class_2561 row = class_2561.method_43470("\u00A74" + secondsLeft)
                .method_27694(s -> s.method_36139(0xFF0000).method_10982(true));
        int textW = client.field_1772.method_27525(row);
        // scale grows with the smaller screen side, and dividing it by 9 below gives the zoom
        // factor. For 854×480, scale is 48 and the text is drawn about 5.33 times larger.
        int scale = Math.min(w, h) / 10;
        int baseY = h - 70; // slightly above hotbar

        // Push and pop bracket the translate and scale so they do not leak into later drawing. The
        // x offset of -textW / 2 is in unscaled units, so it still centres the row after scaling.
        context.method_51448().method_22903();
        context.method_51448().method_46416(w / 2.0f + shakeX, baseY + shakeY, 0.0f);
        context.method_51448().method_22905(scale / 9.0f, scale / 9.0f, 1.0f);
        context.method_51439(client.field_1772, row, -textW / 2, 0, 0xFFFF0000, false);
        context.method_51448().method_22909();
    }
}
