/*
 * Builds and runs the Dream Core: breaking an entry sign placed near a player sends them in, each
 * arrival carves and lays a straight path with two side branches, and forest is painted around
 * whatever chunks the player comes near. teleportToDreamCore saves where the player came from,
 * rebuilds the path and moves them to its start. tick, called per player, pins the time, extends
 * the forest and starts a one-time chase once the player passes the junction. returnToOverworld
 * ends a visit when the player touches the corrupted block, when the chaser's return task fires,
 * or when a sign is broken inside the dimension. The static maps CHASERS, RETURN_LOCATIONS,
 * RETURNING and DECORATED_CHUNKS hold per-player and per-world state in memory only and are shared
 * by all players.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.JaltanorStalker;
import com.jaltanor.stalker.network.DreamCoreEscapeS2CPayload;
import com.jaltanor.stalker.registration.ModBlocks;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.class_8242;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Handles the Dream Core dimension logic: building, chasing, and returning the
 * player.
 */
public final class DreamCoreDimensionHandler {
    /**
     * Registry key of the dimension; the handler methods compare a world's key against it to
     * decide whether their logic applies.
     */
    public static final class_5321<class_1937> DREAM_CORE_DIMENSION = class_5321.method_29179(class_7924.field_41223,
            class_2960.method_60655("jaltanor_stalker", "dream_core"));

    /**
     * Every build is relative to this layer: the path surface sits at GROUND_Y, the support layer
     * one below, and walls and decorations start at GROUND_Y + 1.
     */
    private static final int GROUND_Y = 0;
    private static final int PATH_START_Z = 12;
    private static final int PATH_LENGTH = 300;
    /**
     * Last path row: 12 - 300 + 1 = -287, so the path covers Z from 12 down to -287, exactly 300
     * rows, and the player walks toward negative Z.
     */
    private static final int PATH_END_Z = PATH_START_Z - PATH_LENGTH + 1;
    /**
     * One row past the path end, at (0, 1, -288); touching this cell in tick ends the visit.
     */
    private static final class_2338 CORRUPTED_BLOCK_POS = new class_2338(0, 1, PATH_END_Z - 1);
    private static final int CHASE_TRIGGER_Z = -88;
    /**
     * Z of the junction where both side paths leave the main path.
     */
    private static final int BRANCH_Z = -88;
    /**
     * -88 - 6 = -94, so the chase starts only once the player is six blocks past the junction.
     */
    private static final int CHASE_FORWARD_Z = BRANCH_Z - 6;
    /**
     * The chase also requires |X| <= 4, so it triggers on the carved main strip and not on a side
     * path.
     */
    private static final double CHASE_PATH_HALF_WIDTH = 4.0;
    /**
     * Paved length of each side path: paving runs from dx 2 through 61, and the shrine pillar sits
     * at dx 62.
     */
    private static final int SIDE_PATH_LENGTH = 60;
    /**
     * Half-width in X of the area cleared and floored around the junction; it is wider than the
     * paved side paths, so ground fill covers dx 62 through 65.
     */
    private static final int SIDE_BRANCH_CLEAR = 65;
    /**
     * Flag value passed to almost every block write in this class; a few border writes pass 3
     * instead.
     */
    private static final int BULK_FLAGS = 127;
    /**
     * One leaf state, shared by every tree, with its boolean property set to true.
     */
    private static final class_2680 LEAF = class_2246.field_10503.method_9564()
            .method_11657(class_2397.field_11200, true);
    /**
     * Block types that clearWeeds removes from the path areas before they are rebuilt.
     */
    private static final Set<class_2248> PATH_WEEDS = Set.of(
            class_2246.field_10449,
            class_2246.field_10182,
            class_2246.field_10573,
            class_2246.field_10554,
            class_2246.field_9995,
            class_2246.field_10226,
            class_2246.field_10548,
            class_2246.field_10086,
            class_2246.field_10270,
            class_2246.field_10048,
            class_2246.field_10156,
            class_2246.field_10315,
            class_2246.field_42734,
            class_2246.field_10479,
            class_2246.field_10214,
            class_2246.field_10112,
            class_2246.field_10313,
            class_2246.field_10428,
            class_2246.field_10430,
            class_2246.field_10003,
            class_2246.field_10378,
            class_2246.field_10583,
            class_2246.field_10523);
    /**
     * Maps a player UUID to a chaser UUID. A null value records a failed spawn, so containsKey
     * still blocks a retry; the entry is dropped on entry and on return.
     */
    private static final Map<UUID, UUID> CHASERS = new HashMap<>();

    /**
     * The dimension, position and facing a player had before entering, so returnToOverworld can
     * put them back.
     */
    private record ReturnLocation(class_5321<class_1937> world, class_243 position, float yaw, float pitch) {
    }

    /**
     * Filled by teleportToDreamCore and consumed by returnToOverworld; a player with no entry
     * falls back to the server's default world.
     */
    private static final Map<UUID, ReturnLocation> RETURN_LOCATIONS = new HashMap<>();
    /**
     * Re-entry guard that holds a player's UUID only while returnToOverworld is running for them.
     */
    private static final Set<UUID> RETURNING = new HashSet<>();
    /**
     * Chunks that already have forest, per world, stored as packed chunk keys. The weak keys let a
     * world's set be collected once nothing else references that world, and since nothing is
     * persisted the sets start empty after a restart.
     */
    private static final Map<class_3218, Set<Long>> DECORATED_CHUNKS = new WeakHashMap<>();

    private DreamCoreDimensionHandler() {
    }

    /** Attempts to place the dream core sign near the player. */
    public static boolean placeEntrySign(class_3222 player) {
        class_3218 world = player.method_51469();
        // Starts from the block in front of the player, one step in the horizontal direction they
        // face.
        class_2338 base = player.method_24515().method_10093(player.method_5735());
        class_2338 signPos = findSignPosition(world, base);
        // Null means none of the six heights above base had air over solid ground; nothing is
        // placed and false is returned.
        if (signPos == null) {
            player.method_7353(class_2561.method_43470("\u00a7cThere is no clear place for the Dream Core sign."), false);
            return false;
        }

        world.method_8652(signPos, class_2246.field_10121.method_9564(), BULK_FLAGS);
        // Writes the text that DreamCoreSignHandler later matches, so breaking this sign is what
        // sends the player in.
        writeEntryText(world, signPos);
        player.method_7353(class_2561.method_43470("\u00a75The Dream Core sign appeared."), false);
        return true;
    }

    /**
     * Scans base and the five blocks above it and returns the lowest air block whose lower
     * neighbour passes method_26212, or null if there is none.
     */
    private static class_2338 findSignPosition(class_3218 world, class_2338 base) {
        for (int y = 0; y <= 5; y++) {
            class_2338 candidate = base.method_10086(y);
            if (world.method_8320(candidate).method_26215() &&
                    world.method_8320(candidate.method_10074()).method_26212(world, candidate.method_10074())) {
                return candidate;
            }
        }

        return null;
    }

    private static void writeEntryText(class_3218 world, class_2338 signPos) {
        // Text is written only when the placed block has a sign block entity; otherwise the sign
        // stays blank and will not trigger a teleport.
        if (world.method_8321(signPos) instanceof class_2625 sign) {
            class_8242 text = new class_8242()
                    .method_49857(0, class_2561.method_43470("break this sign"));
            // Puts the trigger phrase on row 0 of the front text, applies method_49849(true), then
            // saves the change with method_5431.
            sign.method_49840(text, true);
            sign.method_49849(true);
            sign.method_5431();
        }
    }

    /** Teleports a player to the Dream Core dimension. */
    public static void teleportToDreamCore(class_3222 player) {
        // Does nothing if the player is already inside, so a second call cannot overwrite the
        // saved return location with a Dream Core position.
        if (player.method_51469().method_27983().equals(DREAM_CORE_DIMENSION)) {
            return;
        }

        RETURN_LOCATIONS.put(player.method_5667(), new ReturnLocation(player.method_51469().method_27983(),
                player.method_19538(), player.method_36454(), player.method_36455()));
        // Forgets any earlier chase so the chase can trigger again on this visit.
        CHASERS.remove(player.method_5667());

        class_3218 targetWorld = player.method_5682().method_3847(DREAM_CORE_DIMENSION);
        // If the dimension is not available on this server, the player is told and stays where
        // they are.
        if (targetWorld == null) {
            player.method_7353(class_2561.method_43470("\u00a7cFailed to load Dream Core dimension."), false);
            return;
        }

        // The order matters: old terrain is cleared, then the path is carved and laid, and only
        // then is forest added. The forest skips path areas through isPathArea, so it cannot cover
        // the path.
        clearLegacySpawnTerrain(targetWorld);
        buildPath(targetWorld);
        // Decorates the chunks around the origin before arrival; chunks already decorated while
        // the server runs are skipped.
        ensureForestNear(targetWorld, class_2338.field_10980);
        // Arrives at the centre of the first path row, (0.5, 1, 12.5), facing yaw 180 with zero
        // velocity; the callback zeroes field_6017 after arrival.
        player.method_5731(new class_5454(targetWorld, new class_243(0.5, GROUND_Y + 1, PATH_START_Z + 0.5),
                class_243.field_1353, 180.0F, 0.0F, entity -> entity.field_6017 = 0.0F));
        // Plays the background sound at the player's block position; returnToOverworld sends a
        // stop for the same sound.
        targetWorld.method_8396(null, player.method_24515(), ModSounds.DREAM_CORE_BACKGROUND, class_3419.field_15247,
                0.7F, 1.0F);
    }

    /** Performs per-tick dimension logic like chasing and night-lock. */
    public static void tick(class_3218 world, class_3222 player) {
        // Called for players in any world; only Dream Core worlds go on.
        if (!world.method_27983().equals(DREAM_CORE_DIMENSION)) {
            return;
        }

        // Sets the world time to the same value every tick, which is the night-lock the method
        // comment mentions.
        world.method_29199(18000L);
        // Extends the forest as the player moves; only chunks not yet decorated in the 9 by 9 area
        // around them get decorated.
        ensureForestNear(world, player.method_24515());

        // Starts the chase at most once per visit, because any key in CHASERS blocks it, even one
        // with a null value. Example: at (2.0, 1, -94.0) both tests pass; at z = -93.5 or x = 5
        // the chase waits.
        if (!CHASERS.containsKey(player.method_5667()) && player.method_23321() <= CHASE_FORWARD_Z
                && Math.abs(player.method_23317()) <= CHASE_PATH_HALF_WIDTH) {
            spawnObserverChase(world, player);
        }

        // Any overlap of the player's box with the one-block cell of the corrupted block at (0, 1,
        // -288) ends the visit.
        if (player.method_5829().method_994(blockBox(CORRUPTED_BLOCK_POS))) {
            returnToOverworld(player);
        }
    }

    private static void spawnObserverChase(class_3218 world, class_3222 player) {
        // Spawns the chaser 60 blocks back toward the start. Example: a player at z = -94.3 floors
        // to -95, so the chaser goes to z = -35 and the warning sign below goes to z = -115.
        class_2338 spawnPos = new class_2338(0, 1, (int) Math.floor(player.method_23321()) + 60);
        // If the path centre there is blocked, it uses the player's own X at that Z instead; the
        // second spot is not checked.
        if (!world.method_8320(spawnPos).method_26215()) {
            spawnPos = new class_2338(player.method_24515().method_10263(), 1,
                    (int) Math.floor(player.method_23321()) + 60);
        }

        JaltanorStalker.LOGGER.info("DreamCore chase triggered for {} at Z={}, spawning at {}",
                player.method_5477().getString(), player.method_23321(), spawnPos);

        // Start the client-side escape effect
        ServerPlayNetworking.send(player, new DreamCoreEscapeS2CPayload(true));

        // The spawn call may return null, which the else branch handles.
        LocustObservationEntity chaser = ModEntities.LOCUST_OBSERVATION.method_47821(world, spawnPos,
                class_3730.field_16467);
        if (chaser != null) {
            chaser.setBrutal(true);
            chaser.setBrutalSpeed(0.41);
            chaser.setLockHeight(true);
            chaser.setGrowlEnabled(false);
            chaser.setFootstepsEnabled(false);
            chaser.method_5684(true);
            chaser.setLookTarget(player);
            // When the chaser's task fires, the return is queued through the server's execute and
            // runs later on the server thread, not inside the entity's call.
            chaser.setReturnTask(() -> player.method_5682().execute(() -> returnToOverworld(player)));
            // Turns the chaser toward the player's eye position right away.
            chaser.method_5702(class_2183.class_2184.field_9851, player.method_33571());
            // Recorded so that returnToOverworld can find and remove the chaser.
            CHASERS.put(player.method_5667(), chaser.method_5667());
        } else {
            JaltanorStalker.LOGGER.warn("DreamCore chase spawn failed at {}", spawnPos);
            player.method_7353(class_2561.method_43470("\u00a7cChase failed to spawn at " + spawnPos.method_23854()),
                    false);
            // A null value still marks the chase as done for this visit, so tick does not retry on
            // every tick.
            CHASERS.put(player.method_5667(), null);
        }

        // Warning sign 20 blocks ahead on the path centre line, placed even when the spawn failed.
        // Its text lacks the entry phrase, so breaking it does nothing in DreamCoreSignHandler.
        class_2338 signPos = new class_2338(0, 1, (int) Math.floor(player.method_23321()) - 20);
        world.method_8652(signPos, class_2246.field_10121.method_9564(), BULK_FLAGS);
        if (world.method_8321(signPos) instanceof class_2625 warning) {
            // Replaces row 0 of the existing front text rather than building new text.
            class_8242 front = warning.method_49853();
            front = front.method_49857(0, class_2561.method_43470("i'm behind you"));
            warning.method_49840(front, true);
            warning.method_49849(true);
            warning.method_5431();
        }
    }

    /** Returns a player to the overworld (or original dimension). */
    public static void returnToOverworld(class_3222 player) {
        // Outside the Dream Core the call is ignored, so a late chaser task or a repeated trigger
        // after leaving does nothing.
        if (!player.method_51469().method_27983().equals(DREAM_CORE_DIMENSION)) {
            return;
        }

        // Set.add returns false when a return for this player is already running, so nested or
        // repeated triggers cannot teleport twice.
        if (!RETURNING.add(player.method_5667())) {
            return;
        }

        // Removing the entry also re-arms the chase for the next visit; a null value from a failed
        // spawn skips the entity lookup.
        UUID chaserUuid = CHASERS.remove(player.method_5667());
        if (chaserUuid != null) {
            class_1297 chaser = player.method_5682()
                    .method_3847(DREAM_CORE_DIMENSION).method_14190(chaserUuid);
            if (chaser != null) {
                // Removes the chaser from the Dream Core world so it does not stay behind.
                chaser.method_31472();
            }
        }

        // Removing the saved location means each visit must record a new one.
        ReturnLocation returnLocation = RETURN_LOCATIONS.remove(player.method_5667());
        class_3218 returnWorld = returnLocation == null ? null
                : player.method_5682().method_3847(returnLocation.world());
        // If the original dimension is unknown or not loaded, the player goes to the server's
        // default world at a position taken from that world, with yaw and pitch 0.
        if (returnWorld == null) {
            returnWorld = player.method_5682().method_30002();
        }

        class_243 returnPosition = returnLocation == null ? class_243.method_24953(returnWorld.method_43126())
                : returnLocation.position();
        float returnYaw = returnLocation == null ? 0.0F : returnLocation.yaw();
        float returnPitch = returnLocation == null ? 0.0F : returnLocation.pitch();

        // Sends a stop for the background sound started on entry, in the same sound category.
        player.field_13987.method_14364(new class_2770(
                ModSounds.DREAM_CORE_BACKGROUND.method_14833(), class_3419.field_15247));

        // Stop the client-side escape effect
        ServerPlayNetworking.send(player, new DreamCoreEscapeS2CPayload(false));

        // Teleports with zero velocity and the same field_6017 reset used on entry.
        player.method_5731(new class_5454(returnWorld, returnPosition, class_243.field_1353,
                returnYaw, returnPitch, entity -> entity.field_6017 = 0.0F));
        // Frees the guard so a later visit can return again.
        RETURNING.remove(player.method_5667());
    }

    /**
     * Axis-aligned box covering exactly one block cell, from pos to pos + 1 on each axis.
     */
    private static class_238 blockBox(class_2338 pos) {
        return new class_238(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1,
                pos.method_10264() + 1, pos.method_10260() + 1);
    }

    /**
     * Clears weeds over the main strip with a margin (x -4..4, z -295..14) and across the whole
     * junction band (x -65..65, z -92..-84). These are the same first two areas that isPathArea
     * keeps free of decoration.
     */
    private static void sweepWeedsOnPaths(class_3218 world) {
        for (int z = PATH_END_Z - 8; z <= PATH_START_Z + 2; z++) {
            for (int x = -4; x <= 4; x++) {
                clearWeeds(world, x, z);
            }
        }

        for (int dx = -SIDE_BRANCH_CLEAR; dx <= SIDE_BRANCH_CLEAR; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                clearWeeds(world, dx, BRANCH_Z + dz);
            }
        }
    }

    /**
     * Checks heights 1 to 3 in one column and turns only PATH_WEEDS blocks into air.
     */
    private static void clearWeeds(class_3218 world, int x, int z) {
        for (int y = 1; y <= 3; y++) {
            class_2338 pos = new class_2338(x, y, z);
            if (PATH_WEEDS.contains(world.method_8320(pos).method_26204())) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), BULK_FLAGS);
            }
        }
    }

    /**
     * Scans an 81 by 81 by 32 box around the origin, 209,952 block reads on every entry, and turns
     * four block types into air. The layer at GROUND_Y and everything below it are not touched.
     */
    private static void clearLegacySpawnTerrain(class_3218 world) {
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                for (int y = 1; y <= 32; y++) {
                    class_2338 pos = new class_2338(x, y, z);
                    var state = world.method_8320(pos);
                    if (state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10219)
                            || state.method_27852(class_2246.field_10171)
                            || state.method_27852(class_2246.field_10206)) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), BULK_FLAGS);
                    }
                }
            }
        }
    }

    private static void buildPath(class_3218 world) {
        // The carving below already covers heights 1 to 3 of the carved strips, so this sweep only
        // changes the margins outside them, such as z -295..-288 and 13..14.
        sweepWeedsOnPaths(world);

        // Carves air at heights 1 to 12 over x -4..4 for every path row.
        for (int z = PATH_END_Z; z <= PATH_START_Z; z++) {
            for (int x = -4; x <= 4; x++) {
                for (int y = 1; y <= 12; y++) {
                    world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), BULK_FLAGS);
                }
            }
        }

        // Carves the same height over both branches, mirrored in X and 9 rows wide around the
        // junction.
        for (int dx = 0; dx <= SIDE_BRANCH_CLEAR; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                for (int y = 1; y <= 12; y++) {
                    world.method_8652(new class_2338(dx, y, BRANCH_Z + dz), class_2246.field_10124.method_9564(),
                            BULK_FLAGS);
                    world.method_8652(new class_2338(-dx, y, BRANCH_Z + dz), class_2246.field_10124.method_9564(),
                            BULK_FLAGS);
                }
            }
        }
        // Item entities inside the branch box are discarded after the carving.
        class_238 branchesBox = new class_238(-SIDE_BRANCH_CLEAR, GROUND_Y, BRANCH_Z - 5, SIDE_BRANCH_CLEAR,
                GROUND_Y + 6, BRANCH_Z + 5);
        for (class_1542 dropped : world.method_8390(class_1542.class, branchesBox, e -> true)) {
            dropped.method_31472();
        }

        // Lays the 3-wide surface (x -1..1) along the path with single border blocks at x = ±2.
        // Skipping z = BRANCH_Z leaves a one-block opening on each side at the junction.
        for (int z = PATH_END_Z; z <= PATH_START_Z; z++) {
            for (int x = -1; x <= 1; x++) {
                world.method_8652(new class_2338(x, GROUND_Y, z), class_2246.field_10445.method_9564(), BULK_FLAGS);
            }

            if (z != BRANCH_Z) {
                world.method_8652(new class_2338(-2, GROUND_Y + 1, z), class_2246.field_10620.method_9564(), 3);
                world.method_8652(new class_2338(2, GROUND_Y + 1, z), class_2246.field_10620.method_9564(), 3);
            }
        }

        // Paves each side path 3 wide for dx 2..61 and borders it at z -90 and -86, mirrored to
        // both sides.
        for (int dx = 2; dx < SIDE_PATH_LENGTH + 2; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                world.method_8652(new class_2338(dx, GROUND_Y, BRANCH_Z + dz), class_2246.field_10445.method_9564(),
                        BULK_FLAGS);
                world.method_8652(new class_2338(-dx, GROUND_Y, BRANCH_Z + dz), class_2246.field_10445.method_9564(),
                        BULK_FLAGS);
            }

            world.method_8652(new class_2338(dx, GROUND_Y + 1, BRANCH_Z - 2),
                    class_2246.field_10620.method_9564(), 3);
            world.method_8652(new class_2338(dx, GROUND_Y + 1, BRANCH_Z + 2),
                    class_2246.field_10620.method_9564(), 3);
            world.method_8652(new class_2338(-dx, GROUND_Y + 1, BRANCH_Z - 2),
                    class_2246.field_10620.method_9564(), 3);
            world.method_8652(new class_2338(-dx, GROUND_Y + 1, BRANCH_Z + 2),
                    class_2246.field_10620.method_9564(), 3);
        }

        // Adds a support layer under the whole main area and fills the ground layer beside the
        // 3-wide surface, leaving x -1..1 as it was laid above.
        for (int z = PATH_END_Z - 8; z <= PATH_START_Z + 2; z++) {
            for (int x = -4; x <= 4; x++) {
                world.method_8652(new class_2338(x, GROUND_Y - 1, z), class_2246.field_9987.method_9564(),
                        BULK_FLAGS);
                if (x < -1 || x > 1) {
                    world.method_8652(new class_2338(x, GROUND_Y, z), class_2246.field_10219.method_9564(),
                            BULK_FLAGS);
                }
            }
        }

        // Does the same for the junction band: the ground layer is filled wherever it is not
        // paved, meaning outside the 3 centre rows or beyond dx 61.
        for (int dx = 0; dx <= SIDE_BRANCH_CLEAR; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                world.method_8652(new class_2338(dx, GROUND_Y - 1, BRANCH_Z + dz),
                        class_2246.field_9987.method_9564(), BULK_FLAGS);
                world.method_8652(new class_2338(-dx, GROUND_Y - 1, BRANCH_Z + dz),
                        class_2246.field_9987.method_9564(), BULK_FLAGS);

                if (dz < -1 || dz > 1 || dx >= SIDE_PATH_LENGTH + 2) {
                    world.method_8652(new class_2338(dx, GROUND_Y, BRANCH_Z + dz),
                            class_2246.field_10219.method_9564(), BULK_FLAGS);
                    world.method_8652(new class_2338(-dx, GROUND_Y, BRANCH_Z + dz),
                            class_2246.field_10219.method_9564(), BULK_FLAGS);
                }
            }
        }

        // Arrival pad at x -6..6, z 6..18: it always gets a support layer, but its top layer is
        // filled only where there is air, so the path surface there stays.
        for (int x = -6; x <= 6; x++) {
            for (int z = 6; z <= 18; z++) {
                world.method_8652(new class_2338(x, GROUND_Y - 1, z), class_2246.field_9987.method_9564(),
                        BULK_FLAGS);
                class_2338 top = new class_2338(x, GROUND_Y, z);
                if (world.method_8320(top).method_26215()) {
                    world.method_8652(top, class_2246.field_10219.method_9564(), BULK_FLAGS);
                }
            }
        }

        // Puts a surface block at (0, 0, -288) under the corrupted block, one row past the path
        // end.
        world.method_8652(CORRUPTED_BLOCK_POS.method_10074(), class_2246.field_10445.method_9564(), BULK_FLAGS);
        world.method_8652(CORRUPTED_BLOCK_POS, ModBlocks.CORRUPTED_BLOCK.method_9564(), BULK_FLAGS);
        // The shrine is rebuilt on every entry, like the rest of the path.
        buildRightPathShrine(world);
    }

    /**
     * Places a two-block pillar at (62, 1..2, -88) at the end of the positive-X side path and
     * drops a book item beside it. It first removes one block type at (61, 1, -88) and discards
     * item and frame entities in the 9 by 9 box around the pillar, so repeated entries leave a
     * single book.
     */
    private static void buildRightPathShrine(class_3218 world) {
        int pillarX = SIDE_PATH_LENGTH + 2;

        world.method_8652(new class_2338(pillarX, GROUND_Y + 1, BRANCH_Z), class_2246.field_9987.method_9564(),
                BULK_FLAGS);
        world.method_8652(new class_2338(pillarX, GROUND_Y + 2, BRANCH_Z), class_2246.field_9987.method_9564(),
                BULK_FLAGS);

        class_238 shrineBox = new class_238(pillarX - 4, GROUND_Y, BRANCH_Z - 4, pillarX + 4, GROUND_Y + 6,
                BRANCH_Z + 4);
        class_2338 lecternPos = new class_2338(pillarX - 1, GROUND_Y + 1, BRANCH_Z);
        if (world.method_8320(lecternPos).method_27852(class_2246.field_16330)) {
            world.method_8652(lecternPos, class_2246.field_10124.method_9564(), BULK_FLAGS);
        }

        for (class_1542 old : world.method_8390(class_1542.class, shrineBox, e -> true)) {
            old.method_31472();
        }
        for (class_1533 staleFrame : world.method_8390(class_1533.class, shrineBox, e -> true)) {
            staleFrame.method_31472();
        }

        // The book appears as an item entity at (60.5, 1, -87.5); method_6988 is applied before it
        // is added to the world.
        class_1542 book = new class_1542(world,
                pillarX - 1.5, GROUND_Y + 1.0, BRANCH_Z + 0.5, createDriveBook());
        book.method_6988();
        world.method_8649(book);
    }

    /**
     * Sets the item's display name to a fixed text and builds its content component from a title,
     * an author, a value of 0, a single page and a true flag.
     */
    private static class_1799 createDriveBook() {
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49631,
                class_2561.method_43470("01100100 01110010 01101001 01110110 01100101"));
        book.method_57379(class_9334.field_49606,
                new class_9302(
                        class_9262.method_57137("drive"),
                        "Observer",
                        0,
                        List.of(class_9262.method_57137(class_2561.method_43470(
                                "/drive/folders/EXAMPLE_FOLDER_ID?usp=drive_link"))),
                        true));
        return book;
    }

    /**
     * Converts the centre to chunk coordinates with >> 4, which floors negative values (x = -1
     * gives chunk -1), then visits the 9 by 9 chunks around it. Set.add returns true only on the
     * first visit for that world, so each chunk is decorated at most once while the server runs.
     * Example: a centre at (0, 0, 0) covers chunks -4..4, block X -64..79.
     */
    private static void ensureForestNear(class_3218 world, class_2338 center) {
        int centerChunkX = center.method_10263() >> 4;
        int centerChunkZ = center.method_10260() >> 4;

        for (int chunkX = centerChunkX - 4; chunkX <= centerChunkX + 4; chunkX++) {
            for (int chunkZ = centerChunkZ - 4; chunkZ <= centerChunkZ + 4; chunkZ++) {
                long key = class_1923.method_8331(chunkX, chunkZ);
                if (DECORATED_CHUNKS.computeIfAbsent(world, w -> new HashSet<>()).add(key)) {
                    decorateChunk(world, chunkX, chunkZ);
                }
            }
        }
    }

    /**
     * Paints ground over every column of one chunk except path areas, then adds one tree per chunk
     * and scattered flowers.
     */
    private static void decorateChunk(class_3218 world, int chunkX, int chunkZ) {
        int startX = chunkX << 4;
        int startZ = chunkZ << 4;

        for (int x = startX; x < startX + 16; x++) {
            for (int z = startZ; z < startZ + 16; z++) {
                if (isPathArea(x, z)) {
                    continue;
                }

                class_2338 ground = new class_2338(x, GROUND_Y, z);
                world.method_8652(ground.method_10074(), class_2246.field_10566.method_9564(), BULK_FLAGS);
                world.method_8652(ground, class_2246.field_10219.method_9564(), BULK_FLAGS);

                // A tree goes where x is a multiple of 16 and z + 3 is a multiple of 16, for
                // example (16, 13) or (0, -19), so it lands at local x 0, z 13 of each chunk
                // unless that column is a path area.
                if (Math.floorMod(x, 16) == 0 && Math.floorMod(z + 3, 16) == 0) {
                    buildTree(world, new class_2338(x, GROUND_Y + 1, z));
                } else if (Math.floorMod(hash(x, z), 7) == 0
                        && world.method_8320(new class_2338(x, GROUND_Y + 1, z)).method_26215()) {
                    world.method_8652(new class_2338(x, GROUND_Y + 1, z), flowerFor(hash(z, x)), BULK_FLAGS);
                }
            }
        }
    }

    /**
     * True for the main strip with its margin, the junction band, and a 5 by 5 area around the
     * corrupted block (x -2..2, z -290..-286); these columns keep what buildPath laid.
     */
    private static boolean isPathArea(int x, int z) {
        if (z >= PATH_END_Z - 8 && z <= PATH_START_Z + 2 && x >= -4 && x <= 4) {
            return true;
        }
        if (z >= BRANCH_Z - 4 && z <= BRANCH_Z + 4 && x >= -SIDE_BRANCH_CLEAR && x <= SIDE_BRANCH_CLEAR) {
            return true;
        }
        return Math.abs(x - CORRUPTED_BLOCK_POS.method_10263()) <= 2
                && Math.abs(z - CORRUPTED_BLOCK_POS.method_10260()) <= 2;
    }

    /**
     * Deterministic integer mixing in which the products wrap on overflow as Java int arithmetic
     * does. The result can be negative, so callers take Math.floorMod.
     */
    private static int hash(int x, int z) {
        int value = x * 73428767 ^ z * 912931;
        value ^= value >>> 13;
        return value * 1274126177;
    }

    /**
     * Maps a hash to one of six block states, all of them in PATH_WEEDS, so clearWeeds removes any
     * that end up on a path area.
     */
    private static class_2680 flowerFor(int hash) {
        return switch (Math.floorMod(hash, 6)) {
            case 0 -> class_2246.field_10182.method_9564();
            case 1 -> class_2246.field_10449.method_9564();
            case 2 -> class_2246.field_10086.method_9564();
            case 3 -> class_2246.field_10226.method_9564();
            case 4 -> class_2246.field_10573.method_9564();
            default -> class_2246.field_9995.method_9564();
        };
    }

    private static void buildTree(class_3218 world, class_2338 origin) {
        // No tree is built when the origin is not air.
        if (!world.method_8320(origin).method_26215()) {
            return;
        }

        // Places trunk blocks at heights 0..6; the leaf layers below replace heights 5 and 6, so
        // the trunk remains only at 0..4.
        for (int y = 0; y < 7; y++) {
            world.method_8652(origin.method_10086(y), class_2246.field_10431.method_9564(), BULK_FLAGS);
        }

        // Leaves at heights 5 and 6 form a diamond with |dx| + |dz| <= 4 inside a 7 by 7 square,
        // so (3, 1) gets a leaf and the corner (3, 3) does not. Heights 7 and 8 then add a
        // two-block top.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                if (Math.abs(dx) + Math.abs(dz) <= 4) {
                    world.method_8652(origin.method_10069(dx, 5, dz), LEAF, BULK_FLAGS);
                    world.method_8652(origin.method_10069(dx, 6, dz), LEAF, BULK_FLAGS);
                }
            }
        }

        world.method_8652(origin.method_10086(7), LEAF, BULK_FLAGS);
        world.method_8652(origin.method_10086(8), LEAF, BULK_FLAGS);
    }
}
