/*
 * Runs a one-time start sequence for each player on their first join. A block is placed beside
 * them, a disc item is added to their inventory and a sound plays where they stand. A string tag
 * stored on the player marks the sequence as done, so later joins return early.
 * spawnWorldStartScene returns the chosen position, or null when no cell fits.
 */
package com.jaltanor.stalker;

import com.jaltanor.stalker.registration.ModItems;
import com.jaltanor.stalker.registration.ModSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class WorldStartHandler {
    /**
     * This tag is both checked and added on join, so changing the string would make every existing
     * player receive the scene again.
     */
    private static final String SPAWNED_TAG = "jaltanor_stalker_spawned";

    public static void init() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            if (player.method_5752().contains(SPAWNED_TAG)) {
                return;
            }
            // The tag is added before the queued work runs, so the sequence is never repeated,
            // even when placement finds no spot.
            player.method_5780(SPAWNED_TAG);
            // server.execute queues the scene, disc and sound as one task instead of running them
            // directly inside the join callback.
            server.execute(() -> {
                spawnWorldStartScene(player);
                giveDiscToPlayer(player);
                player.method_51469().method_8396(null, player.method_24515(), ModSounds.GOOD_LUCK, class_3419.field_15253, 1.0f, 1.0f);
            });
        });
    }

    public static class_2338 spawnWorldStartScene(class_3222 player) {
        class_3218 world = player.method_51469();
        if (world == null) return null;

        class_2338 base = player.method_24515();

        // Search rings of growing radius around the player, from feet level down
        for (int y = 0; y >= -3; y--) {
            for (int r = 1; r <= 3; r++) {
                for (int x = -r; x <= r; x++) {
                    for (int z = -r; z <= r; z++) {
                        if (x == 0 && z == 0) continue;
                        // Interior cells are skipped, so only the border of each square ring is
                        // tested. For example, with r = 2, (1, 1) is skipped while (2, 1) and (1,
                        // -2) are checked.
                        if (Math.abs(x) != r && Math.abs(z) != r) continue;

                        class_2338 candidate = new class_2338(
                                base.method_10263() + x,
                                base.method_10264() + y,
                                base.method_10260() + z
                        );

                        if (world.method_8320(candidate).method_26215() &&
                                world.method_8320(candidate.method_10074()).method_51367()) {

                            world.method_8652(candidate, class_2246.field_10223.method_9564(), 3);
                            JaltanorStalker.LOGGER.info("Placed jukebox at {}", candidate);
                            return candidate;
                        }
                    }
                }
            }
        }

        JaltanorStalker.LOGGER.warn("Could not find valid position for jukebox near {}!", base);
        // The null result is ignored by init, which still hands out the disc and plays the sound.
        return null;
    }

    public static void giveDiscToPlayer(class_3222 player) {
        class_1799 disc = new class_1799(ModItems.WORLD_START_DISC);
        player.method_31548().method_7398(disc);
        JaltanorStalker.LOGGER.info("Gave world start disc to player {}",
                player.method_5477().getString());
    }
}
