/*
 * Client-only HUD overlay that shows a smaller bold red instruction line at screen centre with a
 * slight jitter. It has no timer. It stays visible until setActive(false) arrives, and render
 * checks the static flag on every HUD frame.
 */
package com.jaltanor.stalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class DreamCoreEscapeOverlay {
    private static boolean active = false;

    public static void setActive(boolean show) {
        active = show;
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        if (!active) return;
        class_310 client = class_310.method_1551();
        if (client == null) return;

        // Each axis gets a fresh offset in [-2.5, 2.5) per frame.
        float shakeX = (float)(Math.random() * 5 - 2.5);
        float shakeY = (float)(Math.random() * 5 - 2.5);

        int width = context.method_51421();
        int height = context.method_51443();

        class_2561 text = class_2561.method_43470("ESCAPE TROUGH THE CORRUPTED BLOCK").method_27694(s -> s.method_36139(0xFF0000).method_10982(true));
        int textWidth = client.field_1772.method_27525(text);
        // The divisor 18 makes this text about half the size of the other overlays. Example: a
        // 360-pixel short side gives fontSize 20, and the scale is 20 / 9 ≈ 2.2.
        int fontSize = Math.min(width, height) / 18;

        context.method_51448().method_22903();
        // The anchor is lifted by 0.4 of fontSize rather than 0.5, so the line sits a little lower
        // than in the other overlays.
        context.method_51448().method_46416(width / 2.0f + shakeX, height / 2.0f + shakeY - fontSize * 0.4f, 0.0f);
        context.method_51448().method_22905(fontSize / 9f, fontSize / 9f, 1.0f);
        context.method_51439(client.field_1772, text, -textWidth / 2, 0, 0xFFFF0000, false);
        context.method_51448().method_22909();
    }
}
