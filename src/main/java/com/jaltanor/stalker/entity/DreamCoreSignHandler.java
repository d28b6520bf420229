/*
 * Turns breaking a sign into a Dream Core transition: on the server side, a sign whose front or
 * back row 0 holds the entry phrase is cleared, and the player is sent back or sent in depending
 * on the current dimension.
 */
package com.jaltanor.stalker.entity;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_8242;

/**
 * Handles DreamCore sign breaking: teleports the player into or out of the
 * Dream Core.
 */
public class DreamCoreSignHandler {

    /**
     * Checks if the broken sign is a DreamCore activation sign and handles it
     * accordingly.
     */
    public static void onSignBreak(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        // Skips the client side; the teleport calls below need a server player.
        if (world.field_9236)
            return;

        if (!(world.method_8321(pos) instanceof class_2625 signEntity)) {
            return;
        }

        // Either face counts; placeEntrySign writes the phrase on the front.
        if (!isDreamCoreSign(signEntity.method_49853()) && !isDreamCoreSign(signEntity.method_49854())) {
            return;
        }

        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        class_5321<class_1937> dimKey = serverPlayer.method_51469()
                .method_27983();
        // Inside the Dream Core the sign sends the player back; anywhere else it sends them in.
        if (dimKey == DreamCoreDimensionHandler.DREAM_CORE_DIMENSION) {
            DreamCoreDimensionHandler.returnToOverworld(serverPlayer);
        } else {
            DreamCoreDimensionHandler.teleportToDreamCore(serverPlayer);
        }
    }

    /**
     * Matches by substring, so extra text around the phrase still counts, while the warning sign's
     * text does not.
     */
    private static boolean isDreamCoreSign(class_8242 text) {
        String row0 = text.method_49859(0, false).getString();
        return row0.contains("break this sign");
    }
}
