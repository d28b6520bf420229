/*
 * A client-side message that setActive(true) shows for 12 seconds. It is drawn grey near the
 * screen centre with a fresh random offset of up to 3 units on each axis every frame. State lives
 * in static fields, and render clears active itself once the age exceeds the limit.
 */
package com.jaltanor.stalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Shaking "don't be scared." message shown in the middle of the screen for a few seconds.
 */
@Environment(EnvType.CLIENT)
public class WindowWatcherOverlay {
    private static boolean active = false;
    private static long startTime = 0L;

    public static void setActive(boolean enabled) {
        active = enabled;
        if (enabled) {
            startTime = System.currentTimeMillis();
        }
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        if (!active) return;
        long age = System.currentTimeMillis() - startTime;
        // An age of exactly 12000 ms still draws; only a larger age disables the overlay.
        if (age > 12000) {
            active = false;
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null) return;

        // The offsets fall in [-3, 3), slightly wider than the countdown's shake, and are
        // re-rolled every frame.
        float shakeX = (float)(Math.random() * 6 - 3);
        float shakeY = (float)(Math.random() * 6 - 3);

        int w = context.method_51421();
        int h = context.method_51443();

        class_2561 row = class_2561.method_43470("\u00A7odon't be scared.");
        int textW = client.field_1772.method_27525(row);
        // For 854×480, scale is 480 / 14 = 34 and the zoom about 3.78. The row is lifted by 17, so
        // its top sits near y = 223 before shake is added.
        int scale = Math.min(w, h) / 14;

        context.method_51448().method_22903();
        context.method_51448().method_46416(w / 2.0f + shakeX, h / 2.0f + shakeY - scale * 0.5f, 0.0f);
        context.method_51448().method_22905(scale / 9.0f, scale / 9.0f, 1.0f);
        context.method_51439(client.field_1772, row, -textW / 2, 0, 0xFF888888, false);
        context.method_51448().method_22909();
    }
}
