/*
 * A client-side prompt that setActive(true) arms for 5000 ms. render draws a large bold label near
 * the screen centre until that window lapses, then clears the flag itself. setActive(false) hides
 * it at once, and re-arming while it is shown restarts the clock.
 */
package com.jaltanor.stalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Shows a big "FIND THE EXIT" prompt for a few seconds after it is activated.
 */
@Environment(EnvType.CLIENT)
public class ObserverIntroOverlay {
    private static boolean active = false;
    private static long startTime = 0L;
    private static final long SHOW_MS = 5000;

    public static void setActive(boolean show) {
        active = show;
        if (show) {
            startTime = System.currentTimeMillis();
        }
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        if (!active) return;
        // Expiry happens only inside render, so active stays true after the time runs out until
        // the next render call.
        if (System.currentTimeMillis() - startTime > SHOW_MS) {
            active = false;
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null) return;

        int w = context.method_51421();
        int h = context.method_51443();

        class_2561 row = class_2561.method_43470("FIND THE EXIT")
                .method_27694(s -> s.method_36139(0xFF560000).method_10982(true));
        int textW = client.field_1772.method_27525(row);
        // On an 854×480 screen, scale is 40 and the zoom is 40 / 9 ≈ 4.44. The row's top is lifted
        // by 40 * 0.4 = 16 to y = 224, which puts the text roughly on the vertical centre.
        int scale = Math.min(w, h) / 12;

        context.method_51448().method_22903();
        context.method_51448().method_46416(w / 2.0f, h / 2.0f - scale * 0.4f, 0.0f);
        context.method_51448().method_22905(scale / 9.0f, scale / 9.0f, 1.0f);
        // Drawing at -textW / 2 inside the scaled matrix centres the row horizontally on w / 2.
        context.method_51439(client.field_1772, row, -textW / 2, 0, 0xFF55FF55, false);
        context.method_51448().method_22909();
    }
}
