/*
 * Runs a timed, per-player event in the dimension keyed OBSERVER_DIMENSION. teleportIntoObserver
 * records where the player came from, starts a tick counter, rebuilds the whole walled area around
 * the origin and sends the player there with intro and countdown payloads. tick advances that
 * counter, pushes a countdown every 20 ticks and spawns a chaser once COUNTDOWN_TICKS is reached.
 * It returns the player when they touch the escape block or when the chaser disappears.
 * returnToOverworld clears every per-player entry, and RETURNING guards it against re-entry. All
 * state is static, so the maps and ESCAPE_BLOCK_POS are shared by every player on the server.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.network.ObserverCountdownS2CPayload;
import com.jaltanor.stalker.network.ObserverIntroS2CPayload;
import com.jaltanor.stalker.registration.ModBlocks;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModSounds;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_22;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3620;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9209;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Has no instance state: every method works on the static maps keyed by player UUID.
 */
public class ObserverDimensionHandler {

    /**
     * tick and returnToOverworld compare the player's current world key against this key, and the
     * picture map's state is created for it.
     */
    public static final class_5321<class_1937> OBSERVER_DIMENSION = class_5321.method_29179(
            class_7924.field_41223,
            class_2960.method_60655("jaltanor_stalker", "observer")
    );

    /**
     * The block position each player left from; it is removed on return, and if it is absent the
     * return uses returnWorld.method_43126() instead.
     */
    private static final Map<UUID, class_2338> RETURN_POSITIONS = new HashMap<>();
    /**
     * The key of each player's origin world; if it no longer resolves on return, the server's
     * method_30002 world is used.
     */
    private static final Map<UUID, class_5321<class_1937>> RETURN_WORLDS = new HashMap<>();
    /**
     * A player's key being present marks an active event; tick ignores players without one, and
     * the value is ticks since entry.
     */
    private static final Map<UUID, Integer> EVENT_TICKS = new HashMap<>();
    /**
     * Once a player has an entry here, tick stops counting toward a spawn and instead watches the
     * entity with the stored UUID.
     */
    private static final Map<UUID, UUID> CHASERS = new HashMap<>();
    /**
     * Holds players whose return is in progress, so a repeated call during the return, such as one
     * from the chaser's return task, is dropped.
     */
    private static final Set<UUID> RETURNING = new HashSet<>();

    /**
     * Layout constants in blocks from the build centre: GROUND_Y is the lowest hill height,
     * GRID_RADIUS bounds the terrain and chaser spawns, WALL_RADIUS + 1 = 105 is the bedrock ring,
     * CLEAR_TOP is the highest cleared layer and ENCLOSURE_TOP - 2 = 118 is the roof.
     */
    private static final int GROUND_Y = 3;
    private static final int GRID_RADIUS = 100;
    private static final int WALL_RADIUS = 104;
    private static final int CLEAR_TOP = 90;
    private static final int ENCLOSURE_TOP = 120;

    // block update flags used for the bulk terrain placement
    private static final int BULK_FLAGS = 127;

    /**
     * At 20 ticks per second this is 43 seconds, the first value the client receives (860 / 20).
     */
    private static final int COUNTDOWN_TICKS = 860;

    /**
     * buildArea overwrites this with a spot inside the charred house, so the initial value only
     * holds until the first build, and every player shares the latest one.
     */
    public static class_2338 ESCAPE_BLOCK_POS = new class_2338(23, 8, 22);

    /**
     * Stores the return data with a tick count of zero, rebuilds the area at
     * class_2338.field_10980, then sends the player to x 0.5, z 12.5 just above the surface, with
     * a callback that sets field_6017 to 0 on arrival.
     */
    public static void teleportIntoObserver(class_3222 player) {
        RETURN_POSITIONS.put(player.method_5667(), player.method_24515());
        RETURN_WORLDS.put(player.method_5667(), player.method_51469().method_27983());
        // Starting at zero means tick's first increment yields 1, so the first countdown update is
        // sent at tick 20.
        EVENT_TICKS.put(player.method_5667(), 0);

        class_3218 targetWorld = player.method_5682().method_3847(OBSERVER_DIMENSION);
        if (targetWorld == null) return;

        // The area is rebuilt on every entry, which also moves ESCAPE_BLOCK_POS for players
        // already inside.
        buildArea(targetWorld, class_2338.field_10980);

        // surfaceAt gives the grass layer, so +1 is the first free block above it; a surface of 7
        // gives a spawn Y of 8.
        int spawnY = surfaceAt(class_2338.field_10980, 0, 12) + 1;
        class_5454 target = new class_5454(
                targetWorld,
                new class_243(0.5, spawnY, 12.5),
                class_243.field_1353,
                0.0F,
                0.0F,
                entity -> entity.field_6017 = 0.0F
        );
        player.method_5731(target);

        player.field_13987.method_14364(new class_2767(
                class_6880.method_40223(ModSounds.FIND_THE_EXIT),
                class_3419.field_15247,
                player.method_23317(), player.method_23318(), player.method_23321(),
                1.5f,
                1.0f,
                player.method_37908().field_9229.method_43055()
        ));

        player.field_13987.method_14364(new class_2767(
                class_6880.method_40223(ModSounds.OBSERVER_REVERSED),
                class_3419.field_15247,
                player.method_23317(), player.method_23318(), player.method_23321(),
                1.0f,
                1.0f,
                player.method_37908().field_9229.method_43055()
        ));

        // The full 43-second count is sent right away, so the client has a value before tick's
        // first update at tick 20.
        ServerPlayNetworking.send(player, new ObserverIntroS2CPayload(true));

        ServerPlayNetworking.send(player, new ObserverCountdownS2CPayload(true, COUNTDOWN_TICKS / 20));
    }

    /**
     * Does nothing outside the observer dimension. The escape check runs before the counter moves,
     * so touching the block returns the player even on the tick a chaser would otherwise spawn.
     */
    public static void tick(class_3218 world, class_3222 player) {
        if (!world.method_27983().equals(OBSERVER_DIMENSION)) return;

        UUID uuid = player.method_5667();
        // This runs before the event check, so method_29199(13000L) is applied on every call for
        // any player in this dimension, even one without an event.
        world.method_29199(13000L);
        if (!EVENT_TICKS.containsKey(uuid)) return;

        if (touchingEscapeBlock(player)) {
            returnToOverworld(player);
            return;
        }

        int ticks = EVENT_TICKS.get(uuid) + 1;
        EVENT_TICKS.put(uuid, ticks);

        if (ticks % 20 == 0) {
            // Integer division floors the result: tick 20 gives (860 - 20) / 20 = 42, tick 860
            // gives 0, and Math.max keeps later ticks at 0.
            int secondsLeft = Math.max(0, (COUNTDOWN_TICKS - ticks) / 20);
            ServerPlayNetworking.send(player, new ObserverCountdownS2CPayload(true, secondsLeft));
        }

        // Once a chaser is recorded, the player is returned as soon as method_14190 no longer
        // finds it or its method_5805 check is false.
        if (CHASERS.containsKey(uuid)) {
            class_1297 chaser = world.method_14190(CHASERS.get(uuid));
            if (chaser == null || !chaser.method_5805()) {
                CHASERS.remove(uuid);
                returnToOverworld(player);
            }
        } else if (ticks >= COUNTDOWN_TICKS) {
            spawnChaser(world, player, uuid);
        }

        // Caps the stored count at 6860. After that, each tick computes 6861, which is not a
        // multiple of 20, so no further countdown payloads are sent.
        if (ticks > COUNTDOWN_TICKS + 6000) EVENT_TICKS.put(uuid, COUNTDOWN_TICKS + 6000);
    }

    /**
     * A looser test than touchingEscapeBlock: the player's box is widened by 1.0 on each axis
     * instead of 0.5 before the overlap with the escape block's unit box.
     */
    public static boolean isPlayerAtEscape(class_3222 player) {
        class_238 blockBox = new class_238(
                ESCAPE_BLOCK_POS.method_10263(), ESCAPE_BLOCK_POS.method_10264(), ESCAPE_BLOCK_POS.method_10260(),
                ESCAPE_BLOCK_POS.method_10263() + 1.0, ESCAPE_BLOCK_POS.method_10264() + 1.0, ESCAPE_BLOCK_POS.method_10260() + 1.0
        );
        return player.method_5829().method_1009(1.0, 1.0, 1.0).method_994(blockBox);
    }

    /**
     * The player's box widened by 0.5 on each axis must overlap the one-block box at
     * ESCAPE_BLOCK_POS, so the player can trigger it from up to half a block away.
     */
    private static boolean touchingEscapeBlock(class_3222 player) {
        class_238 playerBox = player.method_5829().method_1009(0.5, 0.5, 0.5);
        class_238 blockBox = new class_238(
                ESCAPE_BLOCK_POS.method_10263(), ESCAPE_BLOCK_POS.method_10264(), ESCAPE_BLOCK_POS.method_10260(),
                ESCAPE_BLOCK_POS.method_10263() + 1.0, ESCAPE_BLOCK_POS.method_10264() + 1.0, ESCAPE_BLOCK_POS.method_10260() + 1.0
        );
        return playerBox.method_994(blockBox);
    }

    /**
     * Scans down from y 90 to y 3 for the first cell that passes method_51367 and has a
     * method_26215 cell above it, then returns that upper cell; returns null if no cell in the
     * column matches.
     */
    private static class_2338 findGroundAt(class_3218 world, int x, int z) {
        for (int y = CLEAR_TOP; y >= GROUND_Y; y--) {
            class_2338 p = new class_2338(x, y, z);
            if (world.method_8320(p).method_51367()
                    && world.method_8320(p.method_10084()).method_26215()) {
                return p.method_10084();
            }
        }
        return null;
    }

    /**
     * Tries 40 random candidates along the normalised method_5828 vector, each at 28 +
     * method_43048(14) blocks (a draw of 5 gives 33) with ±4 jitter on x and z. A candidate needs
     * ground at or below y 86 and more than 15 blocks from the player. If all fail, it tries
     * exactly 28 blocks ahead without the distance test, then a fixed point by the escape block.
     */
    private static class_2338 findChaserSpawn(class_3218 world, class_3222 player) {
        // Keeps candidates 4 blocks inside GRID_RADIUS: x and z are clamped to -96..96.
        int limit = GRID_RADIUS - 4;

        class_243 dir = player.method_5828(1.0F).method_1029();

        for (int attempt = 0; attempt < 40; attempt++) {
            double dist = 28 + player.method_59922().method_43048(14);
            int x = Math.max(-limit, Math.min(limit, (int) Math.floor(player.method_23317() + dir.field_1352 * dist + (player.method_59922().method_43048(9) - 4))));
            int z = Math.max(-limit, Math.min(limit, (int) Math.floor(player.method_23321() + dir.field_1350 * dist + (player.method_59922().method_43048(9) - 4))));
            class_2338 ground = findGroundAt(world, x, z);
            if (ground != null && ground.method_10264() <= CLEAR_TOP - 4
                    && ground.method_10262(player.method_24515()) > 225.0) {
                return ground;
            }
        }

        int fx = Math.max(-limit, Math.min(limit, (int) Math.floor(player.method_23317() + dir.field_1352 * 28)));
        int fz = Math.max(-limit, Math.min(limit, (int) Math.floor(player.method_23321() + dir.field_1350 * 28)));
        class_2338 ground = findGroundAt(world, fx, fz);
        if (ground != null) return ground;
        // This last fallback needs no ground search: x 0, the escape block's Y, and a z six less
        // than the escape block's.
        return new class_2338(0, ESCAPE_BLOCK_POS.method_10264(), ESCAPE_BLOCK_POS.method_10260() - 6);
    }

    /**
     * Plays YOU_FAILED, spawns a LocustObservationEntity at the chosen spot, sets it up against
     * this player and records its UUID. If method_47821 returns null nothing is recorded, so tick
     * calls this again on the next tick.
     */
    private static void spawnChaser(class_3218 world, class_3222 player, UUID uuid) {
        player.field_13987.method_14364(new class_2767(
                class_6880.method_40223(ModSounds.YOU_FAILED),
                class_3419.field_15247,
                player.method_23317(), player.method_23318(), player.method_23321(),
                1.5f,
                1.0f,
                world.field_9229.method_43055()
        ));

        class_2338 spawnPos = findChaserSpawn(world, player);
        LocustObservationEntity chaser = ModEntities.LOCUST_OBSERVATION.method_47821(
                world,
                spawnPos,
                class_3730.field_16467
        );
        if (chaser == null) return;

        chaser.setBrutal(true);
        chaser.method_5684(true);
        chaser.setLookTarget(player);
        // The return is wrapped in the server's execute rather than run inline from the chaser;
        // RETURNING still stops a second return if one is already under way.
        chaser.setReturnTask(() -> player.method_5682().execute(
                () -> returnToOverworld(player)
        ));
        chaser.method_5702(class_2183.class_2184.field_9851, player.method_33571());

        // Recorded only after setup, so tick can watch the chaser and returnToOverworld can remove
        // it.
        CHASERS.put(uuid, chaser.method_5667());
    }

    /**
     * Does nothing unless the player is in the observer dimension and no return is already
     * running. All four per-player maps are cleared first, the chaser is removed, and only then is
     * a destination chosen and the player moved.
     */
    public static void returnToOverworld(class_3222 player) {
        if (!player.method_51469().method_27983().equals(OBSERVER_DIMENSION)) return;
        // Set.add returns false for a UUID that is already present, which rejects nested or
        // repeated calls.
        if (!RETURNING.add(player.method_5667())) return;

        // Clearing the maps before the move means tick finds no EVENT_TICKS entry afterwards, so
        // no second chaser is spawned.
        class_2338 returnPos = RETURN_POSITIONS.remove(player.method_5667());
        class_5321<class_1937> returnWorldKey = RETURN_WORLDS.remove(player.method_5667());
        UUID chaserUuid = CHASERS.remove(player.method_5667());
        EVENT_TICKS.remove(player.method_5667());

        discardChaser(player, chaserUuid);

        class_3218 returnWorld = player.method_5682().method_3847(returnWorldKey);
        // Used when no world key was stored or the stored key no longer resolves.
        if (returnWorld == null) returnWorld = player.method_5682().method_30002();
        // If neither world is available, RETURNING is released so a later call can try again; the
        // per-player maps are already empty by this point.
        if (returnWorld == null) {
            RETURNING.remove(player.method_5667());
            return;
        }

        if (returnPos == null) returnPos = returnWorld.method_43126();
        class_5454 target = new class_5454(
                returnWorld,
                class_243.method_24953(returnPos),
                class_243.field_1353,
                0.0F,
                0.0F,
                entity -> entity.field_6017 = 0.0F
        );
        player.method_5731(target);
        // Sends a countdown payload of false and 0, then the sound stop; RETURNING is released
        // last, after the move has finished.
        ServerPlayNetworking.send(player, new ObserverCountdownS2CPayload(false, 0));

        stopObserverMusic(player);
        RETURNING.remove(player.method_5667());
    }

    /**
     * Builds a class_2770 packet for the jaltanor_stalker:observer_reversed id, using the same
     * class_3419 category as the sound packets sent on entry.
     */
    private static void stopObserverMusic(class_3222 player) {
        player.field_13987.method_14364(new class_2770(
                class_2960.method_60655("jaltanor_stalker", "observer_reversed"),
                class_3419.field_15247
        ));
    }

    /**
     * A null UUID or a missing dimension leaves nothing to look up; otherwise method_31472 is
     * called on the entity if it is found.
     */
    private static void discardChaser(class_3222 player, UUID chaserUuid) {
        if (chaserUuid == null) return;
        class_3218 dimWorld = player.method_5682().method_3847(OBSERVER_DIMENSION);
        if (dimWorld == null) return;
        class_1297 chaser = dimWorld.method_14190(chaserUuid);
        if (chaser != null) chaser.method_31472();
    }

    /**
     * Order matters. First the terrain columns, then a pass that overwrites everything above the
     * grass, then flora, trees, houses, the escape block, the book, the map and the enclosure.
     * Terrain reaches 106 blocks out, past the ring at 105, so the enclosure must come last or the
     * clearing pass would cut through its wall.
     */
    private static void buildArea(class_3218 world, class_2338 center) {
        class_2680 grass = class_2246.field_10219.method_9564();
        class_2680 dirt = class_2246.field_10566.method_9564();
        class_2680 bedrock = class_2246.field_9987.method_9564();

        for (int x = -GRID_RADIUS - 6; x <= GRID_RADIUS + 6; x++) {
            for (int z = -GRID_RADIUS - 6; z <= GRID_RADIUS + 6; z++) {
                int base = GROUND_Y - 2;
                // Hill values below 7 are raised to 7, so dirt fills at least y 3..6 and the
                // bedrock named layers sit at y 1 and 2.
                int surface = Math.max(hillHeight(center, x, z), 7);

                world.method_8652(center.method_10069(x, base, z), bedrock, BULK_FLAGS);
                world.method_8652(center.method_10069(x, base + 1, z), bedrock, BULK_FLAGS);
                for (int y = GROUND_Y; y < surface; y++) {
                    world.method_8652(center.method_10069(x, y, z), dirt, BULK_FLAGS);
                }
                world.method_8652(center.method_10069(x, surface, z), grass, BULK_FLAGS);
            }
        }

        // Writes field_10124's default state into every cell from just above the grass up to y 90,
        // replacing whatever an earlier build left there before the structures are placed.
        for (int x = -GRID_RADIUS - 6; x <= GRID_RADIUS + 6; x++) {
            for (int z = -GRID_RADIUS - 6; z <= GRID_RADIUS + 6; z++) {
                int surface = Math.max(hillHeight(center, x, z), 7);
                for (int y = surface + 1; y <= CLEAR_TOP; y++) {
                    world.method_8652(center.method_10069(x, y, z), class_2246.field_10124.method_9564(), BULK_FLAGS);
                }
            }
        }

        scatterFlora(world, center);

        // Offsets from the centre; each base Y is the grass layer from surfaceAt, so trunks start
        // on the grass block itself.
        int[][] treeSpots = {{-70, -20}, {-48, -62}, {-18, 10}, {-8, -35}, {10, -66}, {30, -45}, {55, 40}, {20, 60}, {70, 12}, {-62, 40}};
        for (int[] t : treeSpots) {
            int gx = center.method_10263() + t[0];
            int gz = center.method_10260() + t[1];
            buildTree(world, new class_2338(gx, surfaceAt(center, gx, gz), gz));
        }

        int[][] deadSpots = {{55, -30}, {-40, -55}, {70, -78}, {-72, 66}};
        for (int[] t : deadSpots) {
            int gx = center.method_10263() + t[0];
            int gz = center.method_10260() + t[1];
            buildDeadTree(world, new class_2338(gx, surfaceAt(center, gx, gz), gz));
        }

        int hx = center.method_10263() - 45;
        int hz = center.method_10260() - 45;
        // The charred house at -45, -45; the escape block is placed inside this same house just
        // below.
        buildRuinedHouse(world, new class_2338(hx, surfaceAt(center, hx, hz), hz), true);

        hx = center.method_10263() + 20;
        hz = center.method_10260() + 20;
        buildRuinedHouse(world, new class_2338(hx, surfaceAt(center, hx, hz), hz), false);

        int ehx = center.method_10263() - 45;
        int ehz = center.method_10260() - 45;
        class_2338 escapeHouse = new class_2338(ehx, surfaceAt(center, ehx, ehz), ehz);

        // Offset 3, 1, 2 from the house base is the middle of its 7-by-5 footprint, one block
        // above the base layer; with a surface of 7 this gives (-42, 8, -43).
        ESCAPE_BLOCK_POS = new class_2338(escapeHouse.method_10263() + 3, escapeHouse.method_10264() + 1, escapeHouse.method_10260() + 2);
        world.method_8652(ESCAPE_BLOCK_POS, ModBlocks.ESCAPE_BLOCK.method_9564(), BULK_FLAGS);

        // The book and the map both land in the plain house at +20, +20.
        placeObserverBook(world, center);
        spawnPictureMap(world, center);
        buildBedrockEnclosure(world, center);
    }

    /**
     * Places a filled chest `above` blocks over the highest non-empty block in the floored x, z
     * column.
     */
    public static void spawnFloatingChest(class_3218 world, double x, double z, int above) {
        fillChest(world, new class_2338((int) Math.floor(x), findTopSolid(world, (int) Math.floor(x), (int) Math.floor(z)) + above, (int) Math.floor(z)));
    }

    /**
     * Scans from one below method_31600 down to just above method_31607 for the first cell that
     * fails method_26215; if none is found, returns method_31607 + 2.
     */
    private static int findTopSolid(class_3218 world, int x, int z) {
        for (int y = world.method_31600() - 1; y > world.method_31607(); y--) {
            if (!world.method_8320(new class_2338(x, y, z)).method_26215()) return y;
        }
        return world.method_31607() + 2;
    }

    /**
     * The chest is filled only if a class_2595 is found at the position after placement. Slots 0,
     * 4, 7, 10, 13, 16, 20 and 26 each get one field_8477, slot 12 gets a field_8407 carrying the
     * text under field_49631, and method_5431 is called afterwards.
     */
    private static void fillChest(class_3218 world, class_2338 chestPos) {
        world.method_8652(chestPos, class_2246.field_10034.method_9564(), 3);
        if (!(world.method_8321(chestPos) instanceof class_2595 chest)) return;

        int[] slots = {0, 4, 7, 10, 13, 16, 20, 26};
        for (int slot : slots) {
            chest.method_5447(slot, new class_1799(class_1802.field_8477, 1));
        }

        class_1799 paper = new class_1799(class_1802.field_8407);
        paper.method_57379(class_9334.field_49631, class_2561.method_30163("fighting back is more painful"));
        chest.method_5447(12, paper);
        chest.method_5431();
    }

    /**
     * Loads the PNG from the classpath, creates a map item through method_8005 at the +20, +20
     * house, writes the image into a new class_22 and drops the map three blocks into the house. A
     * missing resource or unreadable image returns quietly; any exception is printed to stderr and
     * buildArea carries on.
     */
    private static void spawnPictureMap(class_3218 world, class_2338 center) {
        try (InputStream in = ObserverDimensionHandler.class.getResourceAsStream(
                "/assets/minecraft/textures/environment/map_texture.png")) {
            if (in == null) return;
            BufferedImage img = ImageIO.read(in);
            if (img == null) return;

            int[][] palette = buildMapPalette();

            int hx = center.method_10263() + 20;
            int hz = center.method_10260() + 20;
            int houseY = surfaceAt(center, hx, hz);
            class_1799 map = class_1806.method_8005(world, hx, hz, (byte) 0, false, false);
            class_9209 mapId = map.method_57824(class_9334.field_49646);
            // The new state is stored under "map_" plus the item's id only when field_49646 is
            // present; otherwise the image is still written, but into a state that is never
            // stored.
            class_22 state = class_22.method_32362((byte) 0, true, OBSERVER_DIMENSION);
            if (mapId != null) {
                world.method_17983().method_123("map_" + mapId.comp_2315(), state);
            }
            writeImageToState(state, img, palette);
            state.method_78(true);

            class_1542 mapEntity = new class_1542(world, hx + 3, houseY + 1, hz + 3, map);
            mapEntity.method_6988();
            world.method_8649(mapEntity);
        } catch (Exception e) {
            System.err.println("Failed to spawn observer picture map: " + e);
        }
    }

    /**
     * Each entry is {r, g, b, byte}, indexed by map colour byte. Bytes whose top six bits are zero
     * (0..3) keep r = -1, so the matcher never picks them; for example, b = 9 gives base 2 and
     * takes its colour from method_38480(9).
     */
    private static int[][] buildMapPalette() {
        int[][] palette = new int[256][4];
        for (int b = 0; b < 256; b++) {
            palette[b][0] = -1;
            int base = b >> 2;
            if (base == 0) continue;
            int rgb = class_3620.method_38480(b);
            palette[b][0] = (rgb >> 16) & 0xFF;
            palette[b][1] = (rgb >> 8) & 0xFF;
            palette[b][2] = rgb & 0xFF;
            palette[b][3] = b;
        }
        return palette;
    }

    /**
     * Shrinks the image to 128×128 by averaging boxes of pixels, then stretches each channel to
     * the full 0..255 range found across opaque cells. Each cell is then mapped to the closest
     * palette byte, and cells averaging alpha below 64 become byte 0.
     */
    private static void writeImageToState(class_22 state, BufferedImage src, int[][] palette) {
        final int SIZE = 128;
        double sx = src.getWidth() / (double) SIZE;
        double sy = src.getHeight() / (double) SIZE;

        int[][] avg = new int[SIZE][SIZE];
        boolean[][] valid = new boolean[SIZE][SIZE];
        int minR = 255, minG = 255, minB = 255, maxR = 0, maxG = 0, maxB = 0;

        for (int y = 0; y < SIZE; y++) {
            // Each map row covers source rows floor(y·sy) up to ceil((y+1)·sy), capped at the
            // height. A 256-high image gives sy = 2, so row 5 covers rows 10 and 11; a 64-high
            // image gives sy = 0.5, so rows 2 and 3 both read row 1.
            int y0 = (int) Math.floor(y * sy);
            int y1 = Math.min(src.getHeight(), (int) Math.ceil((y + 1) * sy));
            if (y1 <= y0) y1 = y0 + 1;
            for (int x = 0; x < SIZE; x++) {
                int x0 = (int) Math.floor(x * sx);
                int x1 = Math.min(src.getWidth(), (int) Math.ceil((x + 1) * sx));
                if (x1 <= x0) x1 = x0 + 1;

                long r = 0, g = 0, b = 0, a = 0, n = 0;
                for (int py = y0; py < y1; py++) {
                    for (int px = x0; px < x1; px++) {
                        int argb = src.getRGB(px, py);
                        r += (argb >> 16) & 0xFF;
                        g += (argb >> 8) & 0xFF;
                        b += (argb) & 0xFF;
                        a += (argb >> 24) & 0xFF;
                        n++;
                    }
                }
                // skip mostly transparent cells
                if (n == 0 || a / n < 64) continue;

                // Minima and maxima are taken only over opaque cells, so transparent areas do not
                // affect the stretch.
                int pr = (int) (r / n), pg = (int) (g / n), pb = (int) (b / n);
                avg[y][x] = ((pr & 0xFF) << 16) | ((pg & 0xFF) << 8) | (pb & 0xFF);
                valid[y][x] = true;
                if (pr < minR) minR = pr;
                if (pr > maxR) maxR = pr;
                if (pg < minG) minG = pg;
                if (pg > maxG) maxG = pg;
                if (pb < minB) minB = pb;
                if (pb > maxB) maxB = pb;
            }
        }

        // Each span is at least 1, so a flat channel never divides by zero. Reds from 40 to 200
        // give a span of 160, and a cell red of 120 becomes 80 × 255 / 160 = 127.
        int spanR = Math.max(1, maxR - minR);
        int spanG = Math.max(1, maxG - minG);
        int spanB = Math.max(1, maxB - minB);

        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                if (!valid[y][x]) {
                    // Byte 0 is never chosen for an opaque cell, because the palette skips bytes
                    // 0..3.
                    state.field_122[y * SIZE + x] = 0;
                    continue;
                }
                int argb = avg[y][x];
                int pr = ((argb >> 16) & 0xFF) - minR;
                int pg = ((argb >> 8) & 0xFF) - minG;
                int pb = (argb & 0xFF) - minB;
                pr = pr * 255 / spanR;
                pg = pg * 255 / spanG;
                pb = pb * 255 / spanB;
                pr = pr < 0 ? 0 : (pr > 255 ? 255 : pr);
                pg = pg < 0 ? 0 : (pg > 255 ? 255 : pg);
                pb = pb < 0 ? 0 : (pb > 255 ? 255 : pb);

                // nearest palette color by squared RGB distance
                int best = 0;
                long bestDist = Long.MAX_VALUE;
                for (int c = 0; c < 256; c++) {
                    // Only a strictly smaller distance replaces the current best, so on a tie the
                    // lower byte wins.
                    if (palette[c][0] < 0) continue;
                    long dr = pr - palette[c][0];
                    long dg = pg - palette[c][1];
                    long db = pb - palette[c][2];
                    long d = dr * dr + dg * dg + db * db;
                    if (d < bestDist) {
                        bestDist = d;
                        best = c;
                    }
                }
                // Row-major index: the cell at x 5, y 2 is slot 2 × 128 + 5 = 261.
                state.field_122[y * SIZE + x] = (byte) best;
            }
        }
    }

    /**
     * Offset 3, 1, 2 from the plain house base, next to where the map lands at offset 3, 1, 3.
     */
    private static void placeObserverBook(class_3218 world, class_2338 center) {
        int hx = center.method_10263() + 20;
        int hz = center.method_10260() + 20;
        int houseY = surfaceAt(center, hx, hz);
        class_1542 book = new class_1542(world, hx + 3, houseY + 1, hz + 2, createObserverBook());
        world.method_8649(book);
    }

    /**
     * The class_9302 component holds the title, an author string, 0, the four page texts in order,
     * and true.
     */
    private static class_1799 createObserverBook() {
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49606, new class_9302(
                class_9262.method_57137("The Observer"),
                "Jaden",
                0,
                List.of(
                        class_9262.method_57137(class_2561.method_43470("I've been trapped here for weeks.")),
                        class_9262.method_57137(class_2561.method_43470("The Observer is lonely, and he likes to copy places from the real world into his own.")),
                        class_9262.method_57137(class_2561.method_43470("He is looking for a person to show his playground to everyone, without caring what people think.")),
                        class_9262.method_57137(class_2561.method_43470("If the kidnapped person tries to exit or does not appreciate his work, he makes sure to show you his work, and you enjoying the experience."))
                ),
                true
        ));
        return book;
    }

    /**
     * The amplitude grows as distance × 0.16 and is capped at 8, which is reached at 50 blocks. It
     * multiplies three waves in absolute x and z whose sum lies in -2..2, so heights range from 3
     * to 19. At the centre the amplitude is 0 and the height is 3, which surfaceAt raises to 7.
     */
    private static int hillHeight(class_2338 center, int x, int z) {
        double dx = x - center.method_10263();
        double dz = z - center.method_10260();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double amp = Math.min(8.0, dist * 0.16);
        double n = Math.sin(x * 0.13) * Math.cos(z * 0.11)
                + 0.6 * Math.sin((x + z) * 0.07 + 1.0)
                + 0.4 * Math.cos((x - z) * 0.05 + 2.0);
        int h = (int) Math.round(GROUND_Y + amp * n);
        return Math.max(GROUND_Y, h);
    }

    /**
     * buildArea's two terrain passes apply the same floor of 7 inline; structure bases only sit on
     * the grass layer while all three agree.
     */
    private static int surfaceAt(class_2338 center, int x, int z) {
        return Math.max(hillHeight(center, x, z), 7);
    }

    /**
     * Places a bedrock ring at radius 105 on all four sides from y 1 to 118, then a full roof at y
     * 118, using flag 3 rather than BULK_FLAGS.
     */
    private static void buildBedrockEnclosure(class_3218 world, class_2338 center) {
        class_2680 bedrock = class_2246.field_9987.method_9564();
        int radius = WALL_RADIUS + 1;
        int bottom = GROUND_Y - 2;
        int top = ENCLOSURE_TOP - 2;

        for (int yy = bottom; yy <= top; yy++) {
            for (int x = -radius; x <= radius; x++) {
                world.method_8652(center.method_10069(x, yy, -radius), bedrock, 3);
                world.method_8652(center.method_10069(x, yy, radius), bedrock, 3);
            }
            for (int z = -radius; z <= radius; z++) {
                world.method_8652(center.method_10069(-radius, yy, z), bedrock, 3);
                world.method_8652(center.method_10069(radius, yy, z), bedrock, 3);
            }
        }

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.method_8652(center.method_10069(x, top, z), bedrock, 3);
            }
        }
    }

    /**
     * Visits every third column from -104 to 104 and derives a fixed, non-negative hash from x·31
     * + z·17, so the same columns are chosen on every build. A column is used when the hash
     * divides by 7; if it also divides by 13, the torch overwrites the flower. For example, (7, 7)
     * gives 336, which divides by 7 but not by 13, so it gets a flower and no torch.
     */
    private static void scatterFlora(class_3218 world, class_2338 center) {
        class_2680[] flowers = new class_2680[]{
                class_2246.field_10449.method_9564(),
                class_2246.field_10182.method_9564(),
                class_2246.field_9995.method_9564(),
                class_2246.field_10270.method_9564(),
                class_2246.field_10048.method_9564(),
                class_2246.field_10226.method_9564(),
                class_2246.field_10573.method_9564()
        };
        class_2680 torch = class_2246.field_10523.method_9564();
        for (int x = -WALL_RADIUS; x <= WALL_RADIUS; x += 3) {
            for (int z = -WALL_RADIUS; z <= WALL_RADIUS; z += 3) {
                int seed = (x * 31 + z * 17) & 0x7fffffff;
                if (seed % 7 != 0) continue;
                int surface = surfaceAt(center, x, z);
                class_2680 chosen = flowers[seed % flowers.length];
                world.method_8652(center.method_10069(x, surface + 1, z), chosen, 3);
                if (seed % 13 == 0) {
                    world.method_8652(center.method_10069(x, surface + 1, z), torch, 3);
                }
            }
        }
    }

    /**
     * Stacks five log states at method_10086(0..4) of the origin, the first replacing the grass
     * layer itself.
     */
    private static void buildDeadTree(class_3218 world, class_2338 origin) {
        class_2680 log = class_2246.field_10431.method_9564();
        for (int i = 0; i < 5; i++) {
            world.method_8652(origin.method_10086(i), log, 3);
        }
    }

    /**
     * The trunk rises five blocks from the grass layer. Leaf layers at offsets 2, 3 and 4 fill a
     * 5×5 square minus its corners and the trunk column. Offset 5 gets a 3×3 ring, and a final
     * leaf is placed at its centre.
     */
    private static void buildTree(class_3218 world, class_2338 origin) {
        class_2680 log = class_2246.field_10431.method_9564();
        class_2680 leaf = class_2246.field_10503.method_9564();

        for (int i = 0; i < 5; i++) {
            world.method_8652(origin.method_10086(i), log, 3);
        }
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (dx == 0 && dz == 0) continue;
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
                world.method_8652(origin.method_10069(dx, 2, dz), leaf, 3);
                world.method_8652(origin.method_10069(dx, 3, dz), leaf, 3);
                world.method_8652(origin.method_10069(dx, 4, dz), leaf, 3);
            }
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                world.method_8652(origin.method_10069(dx, 5, dz), leaf, 3);
            }
        }
        world.method_8652(origin.method_10086(5), leaf, 3);
    }

    /**
     * Builds the shell of a 7×5 footprint, 4 rows high, starting on the grass layer. Wall cells
     * are skipped for the doorway and wherever dx + dz + y is a multiple of 5. Frame columns then
     * fill the corners up to row 4, so corner (0,0,0), skipped by that rule, is filled anyway. The
     * row-4 roof covers cells where dx + dz is a multiple of 3.
     */
    private static void buildRuinedHouse(class_3218 world, class_2338 base, boolean charred) {
        class_2248 wall = charred ? class_2246.field_10075 : class_2246.field_10161;
        class_2248 frame = charred ? class_2246.field_10010 : class_2246.field_10431;
        int h = 4;

        for (int y = 0; y < h; y++) {
            for (int dx = 0; dx < 7; dx++) {
                for (int dz = 0; dz < 5; dz++) {
                    boolean edge = dx == 0 || dx == 6 || dz == 0 || dz == 4;
                    if (!edge) continue;
                    if (isDoorway(dx, dz, y)) continue;
                    if ((dx + dz + y) % 5 == 0) continue;
                    world.method_8652(base.method_10069(dx, y, dz), wall.method_9564(), 3);
                }
            }
        }
        for (int corner = 0; corner < 4; corner++) {
            // Corners 0..3 map to (0,0), (6,0), (0,4) and (6,4).
            int dx = (corner % 2) * 6;
            int dz = (corner / 2) * 4;
            for (int y = 0; y <= h; y++) {
                world.method_8652(base.method_10069(dx, y, dz), frame.method_9564(), 3);
            }
        }
        for (int dx = 0; dx < 7; dx++) {
            for (int dz = 0; dz < 5; dz++) {
                if ((dx + dz) % 3 == 0) {
                    world.method_8652(base.method_10069(dx, h, dz), wall.method_9564(), 3);
                }
            }
        }
    }

    /**
     * True only at dx 3 on the two 7-long walls (dz 0 and dz 4) in rows 0 and 1, leaving a
     * two-high opening in each.
     */
    private static boolean isDoorway(int dx, int dz, int y) {
        if (dx == 3 && y < 2) {
            return dz == 0 || dz == 4;
        }
        return false;
    }
}
