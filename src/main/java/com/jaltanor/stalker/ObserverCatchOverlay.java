/*
 * A client-side full-screen "caught" message. setCaught stamps the current time, and render then
 * draws a dark fill and two centred text rows on each call until 1800 ms have passed. The two
 * methods share state only through the static fields.
 */
package com.jaltanor.stalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Shown briefly when the Observer catches the player. Darkens the screen and shows
 * "YOU HAVE BEEN CAUGHT".
 */
@Environment(EnvType.CLIENT)
public class ObserverCatchOverlay {
    /**
     * active and startTime are shared by setCaught and render. Calling setCaught again while the
     * message is shown restarts the 1800 ms window.
     */
    private static boolean active = false;
    private static long startTime = 0L;
    private static final long SHOW_MS = 1800;

    public static void setCaught() {
        active = true;
        startTime = System.currentTimeMillis();
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        if (!active) return;
        // Expiry is lazy: active is cleared only when render runs after SHOW_MS has elapsed.
        if (System.currentTimeMillis() - startTime > SHOW_MS) {
            active = false;
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null) return;

        int w = context.method_51421();
        int h = context.method_51443();

        context.method_25294(0, 0, w, h, 0xCC000000); // dark overlay

        int lineH = client.field_1772.field_2000 + 4;
        // (lineH * 2) / 2 equals lineH, so the two rows straddle the vertical centre. For example,
        // with field_2000 of 9 and h of 480, lineH is 13, the first row sits at 227 and the second
        // at 240.
        int baseY = h / 2 - (lineH * 2) / 2;

        context.method_27534(client.field_1772, class_2561.method_43470("YOU HAVE BEEN CAUGHT"),
                w / 2, baseY, 0xFFFF3B3B);
        context.method_27534(client.field_1772, class_2561.method_43470("THE OBSERVER ENDS HERE"),
                w / 2, baseY + lineH, 0xFFA0A0A0);
    }
}
