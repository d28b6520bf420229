/*
 * Client-only HUD overlay that, while active, draws a bold warning line with a seconds countdown
 * beneath it. Both lines are centred on the screen and jitter randomly each frame. setActive and
 * update write shared static state, and render reads it on every HUD frame. render turns the
 * overlay off once 60 seconds pass without a new timestamp.
 */
package com.jaltanor.stalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class CheatPunishmentOverlay {
    private static boolean active = false;
    private static int phase = 0;
    private static int secondsLeft = 0;
    private static long lastUpdateTime = 0;

    public static void setActive(boolean newActive, int newPhase, int newSeconds) {
        active = newActive;
        phase = newPhase;
        secondsLeft = newSeconds;
        // Only activation restamps the clock. While inactive, render returns before it reads the
        // time, so the stale value is harmless.
        if (newActive) {
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * This refreshes the timestamp without touching active, so it extends a running overlay's
     * 60-second window but cannot switch the overlay on.
     */
    public static void update(int newPhase, int newSeconds) {
        phase = newPhase;
        secondsLeft = newSeconds;
        lastUpdateTime = System.currentTimeMillis();
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        // If no timestamp arrives for over 60 000 ms, the flag is cleared here, so the warning
        // cannot stay up forever.
        long elapsed = System.currentTimeMillis() - lastUpdateTime;
        if (elapsed > 60000) {
            active = false;
            return;
        }

        class_310 client = class_310.method_1551();
        if (client == null) return;

        float shakeX = (float) (Math.random() * 6 - 3);
        float shakeY = (float) (Math.random() * 6 - 3);

        int width = context.method_51421();
        int height = context.method_51443();

        // Only phase 1 picks the first text. Every other value, including 0, shows the second.
        String mainText = phase == 1 ? "YOU CHEATED" : "DISABLE CHEATS";
        // Example: on a 480x270 screen, fontSize is 270 / 10 = 27 and the scale factor below is 27
        // / 9 = 3.
        int fontSize = Math.min(width, height) / 10;

        class_2561 main = class_2561.method_43470("§4" + mainText).method_27694(s -> s.method_10982(true));
        class_2561 countdown = class_2561.method_43470("§4" + secondsLeft);

        int mainWidth = client.field_1772.method_27525(main);
        int countdownWidth = client.field_1772.method_27525(countdown);

        context.method_51448().method_22903();
        context.method_51448().method_46416(width / 2.0f + shakeX, height / 2.0f + shakeY - fontSize * 0.5f, 0.0f);
        context.method_51448().method_22905(fontSize / 9f, fontSize / 9f, 1.0f);
        // Each x offset is minus half the measured width, which centres the line. In scaled units
        // the main text sits fontSize above the anchor and the countdown sits fontSize / 4 below
        // it.
        context.method_51439(client.field_1772, main, -mainWidth / 2, -fontSize, 0xFFFF0000, false);
        context.method_51439(client.field_1772, countdown, -countdownWidth / 2, fontSize / 4, 0xFFFF0000, false);
        context.method_51448().method_22909();
    }
}
