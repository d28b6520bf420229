/*
 * Sends a player into a separate locust dimension and brings them back. On entry it records where
 * the player came from and rebuilds the destination from scratch: a brick lattice at y 70, a
 * bedrock-floored grass square with a grid of 121 trees at y 3, and a bedrock box around both. It
 * then teleports the player and starts two sound tracks. tick advances a per-player counter while
 * the player is in that dimension and spawns one observation entity at the configured tick. That
 * entity's return task, or a failed spawn, calls returnToOverworld, which clears the player's
 * entries, stops the sounds, removes locust entities and hands over a note item. All per-player
 * state lives in static maps keyed by UUID, held only in memory.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public class LocustDimensionHandler {
    /**
     * Key compared in tick and returnToOverworld and used to look up the destination world; if the
     * server has no such world, method_3847 yields null and the teleport is abandoned.
     */
    public static final class_5321<class_1937> LOCUST_DIMENSION = class_5321.method_29179(
        class_7924.field_41223, class_2960.method_60655("jaltanor_stalker", "locust")
    );

    /**
     * Entry block position and world key per player; both are removed again in returnToOverworld.
     */
    private static final Map<UUID, class_2338> RETURN_POSITIONS = new HashMap<>();
    private static final Map<UUID, class_5321<class_1937>> RETURN_WORLDS = new HashMap<>();
    /**
     * Ticks spent in the dimension since entry; a missing entry means no pending event, and tick
     * then does nothing beyond pinning the time.
     */
    private static final Map<UUID, Integer> EVENT_TICKS = new HashMap<>();
    /**
     * Re-entry guard for returnToOverworld: add returns false while the same UUID is already being
     * returned.
     */
    private static final Set<UUID> RETURNING = new HashSet<>();
    /**
     * The clearing's air column runs from GROUND_Y + 1 up to GROUND_Y + 66 = 69, ending directly
     * below the brick layer at SURFACE_Y.
     */
    private static final int SURFACE_Y = 70;
    private static final int GROUND_Y = 3;
    /**
     * Gives a 129 by 129 brick area and bounds the tree grid and findNearestTree's search.
     */
    private static final int GRID_RADIUS = 64;
    private static final int BULK_FLAGS = 25;
    /**
     * The ceiling sits ENCLOSURE_TOP - 2 = 118 above the ground centre, at y 3 + 118 = 121.
     */
    private static final int ENCLOSURE_TOP = 120;

    /**
     * The return data is stored before the destination is looked up, so it is recorded even when
     * the method returns early. The whole area is rebuilt on every entry, overwriting what earlier
     * visits left there.
     */
    public static void teleportToLocustDimension(class_3222 player) {
        // Position and world must be read here, before the teleport; afterwards they would
        // describe the locust dimension.
        RETURN_POSITIONS.put(player.method_5667(), player.method_24515());
        RETURN_WORLDS.put(player.method_5667(), player.method_51469().method_27983());
        // The counter starts at 0, so tick's first increment makes it 1.
        EVENT_TICKS.put(player.method_5667(), 0);

        class_3218 targetWorld = player.method_5682().method_3847(LOCUST_DIMENSION);
        if (targetWorld == null) return;

        class_2338 surfacePos = new class_2338(0, SURFACE_Y, 0);
        class_2338 groundPos = new class_2338(0, GROUND_Y, 0);

        // Layer 1: brick grid at surface
        populateBrickGrid(targetWorld, surfacePos);

        // Start at night
        targetWorld.method_29199(13000);

        // Layer 2: forest clearing at ground level
        createForestClearing(targetWorld, groundPos);

        // Bedrock enclosure around the forest
        buildBedrockEnclosure(targetWorld, groundPos);

        // Teleport near the edge of the clearing
        class_5454 target = new class_5454(targetWorld,
            new class_243(0.5, GROUND_Y + 1.0, 12.5), class_243.field_1353, 0.0f, 0.0f,
            entity -> entity.field_6017 = 0);
        // Arrival at (0.5, 4, 12.5) is the centre of the block above the grass, 12 blocks along +z
        // from the clearing's centre, with zero velocity, yaw and pitch.
        player.method_5731(target);

        scheduleBackgroundSound(player, targetWorld);
    }

    /**
     * Pins the time to 13000 on every call while the player is in the dimension, even after the
     * event counter is gone.
     */
    public static void tick(class_3218 world, class_3222 player) {
        if (!world.method_27983().equals(LOCUST_DIMENSION)) return;

        UUID uuid = player.method_5667();
        world.method_29199(13000);

        if (!EVENT_TICKS.containsKey(uuid)) return;

        // ticks only grows, so it equals locustObserveTick exactly once per entry. A configured
        // value below 1 is never matched, and the counter is simply dropped once it passes the
        // threshold below.
        int ticks = EVENT_TICKS.get(uuid) + 1;
        EVENT_TICKS.put(uuid, ticks);

        if (ticks == ModConfig.INSTANCE.locustObserveTick) {
            class_2338 spawnPos = findValidLocustSpawn(world, player, player.method_5828(1.0F).method_1029());

            if (spawnPos == null) {
                class_243 dir = player.method_5828(1.0F).method_1029();
                // Fallback point 25 blocks along the look vector's horizontal components at the
                // player's height, floored to a block. For example, facing +x from (0, 4, 12)
                // gives (25, 4, 12). It is snapped to ground if findSurfaceGround finds any and is
                // used as is otherwise.
                spawnPos = class_2338.method_49637(
                    player.method_23317() + dir.field_1352 * 25, player.method_23318(), player.method_23321() + dir.field_1350 * 25);
                // Drop to ground level for fallback
                class_2338 ground = findSurfaceGround(world, spawnPos);
                if (ground != null) spawnPos = ground;
            }

            // The spawn can return null; the else branch then sends the player back at once.
            LocustObservationEntity locust = ModEntities.LOCUST_OBSERVATION.method_47821(
                world, spawnPos, class_3730.field_16467);
            if (locust != null) {
                locust.setLookTarget(player);
                locust.method_5702(class_2183.class_2184.field_9851, player.method_33571());
                // Whatever runs this task on the entity brings the player back and stops the
                // sounds.
                locust.setReturnTask(() -> {
                    returnToOverworld(player);
                    stopDimensionSounds(player);
                });
                // Clear a 5x5 column of blocks above the spawn position
                for (int cx = -2; cx <= 2; cx++) {
                    for (int cz = -2; cz <= 2; cz++) {
                        for (int cy = 0; cy < 6; cy++) {
                            class_2338 pos = spawnPos.method_10069(cx, cy, cz);
                            world.method_8501(pos, class_2246.field_10124.method_9564());
                        }
                    }
                }
            } else {
                returnToOverworld(player);
                stopDimensionSounds(player);
            }

            // Play the "please stay with me" sound
            world.method_8396(null, spawnPos, ModSounds.PLEASE_STAY_WITH_ME,
                class_3419.field_15247, 2.0F, 1.0F);
        }

        // The counter is dropped 200 ticks after the event, so the map entry does not outlive it.
        if (ticks > ModConfig.INSTANCE.locustObserveTick + 200) {
            EVENT_TICKS.remove(uuid);
        }
    }

    /**
     * Sends one stop packet per id, in the same category the dimension sounds are played in.
     */
    private static void stopDimensionSounds(class_3222 player) {
        class_2960[] ids = {
            class_2960.method_60655("jaltanor_stalker", "you_used_to_be_happy"),
            class_2960.method_60655("jaltanor_stalker", "you_used_to_be_happy_background"),
            class_2960.method_60655("jaltanor_stalker", "please_stay_with_me"),
        };
        for (class_2960 id : ids) {
            class_2770 packet = new class_2770(id, class_3419.field_15247);
            player.field_13987.method_14364(packet);
        }
    }

    /**
     * Runs only while the player is still in the locust dimension, so a call after the teleport
     * does nothing. The maps are cleared and the entities removed while the player is still there;
     * only then is the player moved and given the note. Fallbacks: a missing world key becomes
     * field_25179, a missing world becomes the server's method_30002 world, and a missing position
     * becomes that world's method_43126 position.
     */
    public static void returnToOverworld(class_3222 player) {
        if (!player.method_51469().method_27983().equals(LOCUST_DIMENSION)) return;
        // A nested call for the same player returns here; both exits below remove the UUID again.
        if (!RETURNING.add(player.method_5667())) return; // already being returned

        class_2338 returnPos = RETURN_POSITIONS.remove(player.method_5667());
        class_5321<class_1937> returnWorldKey = RETURN_WORLDS.remove(player.method_5667());
        EVENT_TICKS.remove(player.method_5667());

        stopDimensionSounds(player);
        cleanupDimension(player);

        if (returnWorldKey == null) returnWorldKey = class_1937.field_25179;
        class_3218 returnWorld = player.method_5682().method_3847(returnWorldKey);
        if (returnWorld == null) returnWorld = player.method_5682().method_30002();
        // With no world at all the player stays put, but the stored data is already gone, so a
        // later call falls back to the defaults.
        if (returnWorld == null) {
            RETURNING.remove(player.method_5667());
            return;
        }

        if (returnPos == null) returnPos = returnWorld.method_43126();

        class_5454 target = new class_5454(returnWorld,
            class_243.method_24953(returnPos), class_243.field_1353,
            player.method_36454(), player.method_36455(),
            entity -> entity.field_6017 = 0);
        // Keeps the player's current yaw and pitch and zeroes their velocity.
        player.method_5731(target);

        giveReturnNote(player);
        RETURNING.remove(player.method_5667());
    }

    private static void giveReturnNote(class_3222 player) {
        // A one-item stack renamed with custom text; the leading §8 is a formatting code for the
        // text colour.
        class_1799 note = new class_1799(class_1802.field_8407);
        note.method_57379(class_9334.field_49631,
            class_2561.method_43470("§8I'm looking for you."));
        player.method_31548().method_7398(note);
    }

    /**
     * Searches the whole dimension with an unbounded box. Since && binds tighter than ||, every
     * LOCUST entity is removed whoever it follows. Observation entities are removed only when
     * their look target is this player, so other players' observers stay.
     */
    private static void cleanupDimension(class_3222 player) {
        class_3218 dimWorld = player.method_5682().method_3847(LOCUST_DIMENSION);
        if (dimWorld == null) return;
        List<class_1297> entities = dimWorld.method_8390(
            class_1297.class, new class_238(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY),
            e -> e.method_5864() == ModEntities.LOCUST || e.method_5864() == ModEntities.LOCUST_OBSERVATION && ((LocustObservationEntity) e).getLookTarget() == player);
        for (class_1297 entity : entities) {
            entity.method_31472();
        }
    }

    /**
     * Lays a lattice in the 129 by 129 square around center: each cell whose |x| or |z| is a
     * multiple of 4, plus a solid 5 by 5 patch in the middle. On the lines x = 4, 8, ..., 64, each
     * cell, crossings included, may be left out. Lines at negative x, at x = 0 and all constant-z
     * lines are complete. For example, (8, 5) may be missing, (-8, 5) and (5, 8) are always brick,
     * and (5, 6) is not touched, so it keeps whatever was there.
     */
    private static void populateBrickGrid(class_3218 world, class_2338 center) {
        class_2680 brick = class_2246.field_10104.method_9564();

        for (int x = -GRID_RADIUS; x <= GRID_RADIUS; x++) {
            for (int z = -GRID_RADIUS; z <= GRID_RADIUS; z++) {
                int ax = Math.abs(x);
                int az = Math.abs(z);
                boolean onAxis = (ax % 4 == 0) || (az % 4 == 0);
                boolean onCenter = (x == 0 && z == 0);
                boolean nearCenter = ax <= 2 && az <= 2;
                if (onCenter || nearCenter) {
                    world.method_8652(center.method_10069(x, 0, z), brick, BULK_FLAGS);
                } else if (onAxis) {
                    // Grid lines at positive x: randomly leave some blocks out
                    if (ax % 4 == 0 && ax > 0 && x > 0) {
                        // method_43057 yields a float in [0, 1), so about 15% of these cells are
                        // skipped; continue bypasses the unconditional placement below.
                        if (!(world.field_9229.method_43057() < 0.15f)) {
                            world.method_8652(center.method_10069(x, 0, z), brick, BULK_FLAGS);
                        }
                        continue;
                    }
                    world.method_8652(center.method_10069(x, 0, z), brick, BULK_FLAGS);
                }
            }
        }
    }

    /**
     * Seven decoration blocks, indexed by a hash of a tree's grid offset, so each tree site always
     * gets the same one.
     */
    private static final class_2248[] FLOWERS = {
        class_2246.field_10449, class_2246.field_10182, class_2246.field_10573, class_2246.field_10554,
        class_2246.field_9995, class_2246.field_10226, class_2246.field_10548
    };

    /**
     * Works in passes relative to center. First, a 139 by 139 square (radius 69) gets two bedrock
     * layers with grass on top. Next, a 31 by 31 air column is cleared above the middle, and each
     * tree site is cleared and rebuilt. Last, two blocks go at the centre. Later passes overwrite
     * earlier ones, so their order decides what survives.
     */
    private static void createForestClearing(class_3218 world, class_2338 center) {
        int areaRadius = 69; // grass extends 69 blocks from center (GRID_RADIUS+5)

        class_2680 bedrock = class_2246.field_9987.method_9564();
        for (int x = -areaRadius; x <= areaRadius; x++) {
            for (int z = -areaRadius; z <= areaRadius; z++) {
                world.method_8652(center.method_10069(x, -1, z), bedrock, BULK_FLAGS);
                world.method_8652(center.method_10069(x, -2, z), bedrock, BULK_FLAGS);
                world.method_8652(center.method_10069(x, 0, z), class_2246.field_10219.method_9564(), BULK_FLAGS);
            }
        }

        // Clear the space above the central clearing
        for (int x = -15; x <= 15; x++) {
            for (int z = -15; z <= 15; z++) {
                for (int y = 1; y <= 66; y++) {
                    world.method_8652(center.method_10069(x, y, z), class_2246.field_10124.method_9564(), BULK_FLAGS);
                }
            }
        }

        // Plant trees every 12 blocks (11x11 grid = 121 trees)
        for (int x = -GRID_RADIUS; x <= GRID_RADIUS; x += 12) {
            for (int z = -GRID_RADIUS; z <= GRID_RADIUS; z += 12) {
                class_2338 treePos = center.method_10069(x, 0, z);
                // Clear the space around the tree
                for (int dx = -3; dx <= 3; dx++) {
                    for (int dz = -3; dz <= 3; dz++) {
                        for (int y = 1; y <= 13; y++) {
                            world.method_8652(treePos.method_10069(dx, y, dz), class_2246.field_10124.method_9564(), BULK_FLAGS);
                        }
                    }
                }
                buildIdenticalTree(world, treePos.method_10084());

                // Example: x = 8, z = -4 gives |56 - 52| % 7 = 4, so FLOWERS[4].
                int hash = Math.abs(x * 7 + z * 13) % FLOWERS.length;
                world.method_8652(treePos.method_10069(1, 1, 0), FLOWERS[hash].method_9564(), BULK_FLAGS);
                // Integer division truncates toward zero and % keeps the sign, so negative odd
                // quotients give -1 and fail. For example, x = 8, z = -4 gives 4 / 12 = 0 and
                // places the block, while x = -64, z = -52 gives -9, remainder -1, and does not.
                if ((x + z) / 12 % 2 == 0) {
                    world.method_8652(treePos.method_10069(1, 1, 1), class_2246.field_10523.method_9564(), BULK_FLAGS);
                }
            }
        }

        // Placed after the air clearing, so these two blocks at y 4 remain.
        world.method_8652(center.method_10069(0, 1, 0), class_2246.field_10479.method_9564(), BULK_FLAGS);
        world.method_8652(center.method_10069(1, 1, 0), class_2246.field_10449.method_9564(), BULK_FLAGS);
    }

    /**
     * One leaf state, with the field_11200 property set to true, shared by every canopy.
     */
    private static final class_2680 LEAF =
        class_2246.field_10503.method_9564().method_11657(class_2397.field_11200, true);

    /**
     * Walls at x or z = ±69 rise from 1 to 118 above the ground centre, and a full 139 by 139
     * ceiling closes the top at 118. With the bedrock floor, this encloses the clearing and the
     * brick layer. radius has to match areaRadius in createForestClearing for the walls to stand
     * on the floor's edge.
     */
    private static void buildBedrockEnclosure(class_3218 world, class_2338 center) {
        class_2680 wall = class_2246.field_9987.method_9564();
        int radius = 69; // matches area radius for forest clearing
        int bottom = 1;
        int top = ENCLOSURE_TOP - 2;

        // Bedrock walls and ceiling
        for (int y = bottom; y <= top; y++) {
            for (int x = -radius; x <= radius; x++) {
                world.method_8652(center.method_10069(x, y, -radius), wall, BULK_FLAGS);
                world.method_8652(center.method_10069(x, y, radius), wall, BULK_FLAGS);
            }
            for (int z = -radius; z <= radius; z++) {
                world.method_8652(center.method_10069(-radius, y, z), wall, BULK_FLAGS);
                world.method_8652(center.method_10069(radius, y, z), wall, BULK_FLAGS);
            }
        }
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.method_8652(center.method_10069(x, top, z), wall, BULK_FLAGS);
            }
        }
    }

    /**
     * Fixed shape relative to origin, which is one above the grass. Logs run at 0 to 4. Leaves
     * fill heights 2, 3 and 4 in a 5 by 5 square without its corners and centre, 20 blocks per
     * layer. A single leaf caps the trunk at 5.
     */
    private static void buildIdenticalTree(class_3218 world, class_2338 origin) {
        class_2680 log = class_2246.field_10431.method_9564();
        class_2680 leaf = LEAF;

        // Trunk (5 blocks)
        for (int i = 0; i < 5; i++) {
            world.method_8652(origin.method_10086(i), log, BULK_FLAGS);
        }

        // Canopy: layers at y=2 and y=3, 5x5 minus corners and trunk
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if ((dx != 0 || dz != 0) && (Math.abs(dx) != 2 || Math.abs(dz) != 2)) {
                    world.method_8652(origin.method_10069(dx, 2, dz), leaf, BULK_FLAGS);
                    world.method_8652(origin.method_10069(dx, 3, dz), leaf, BULK_FLAGS);
                }
            }
        }
        // Layer at y=4: trunk surrounded by 5x5 minus corners
        world.method_8652(origin.method_10069(0, 4, 0), log, BULK_FLAGS);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if ((dx != 0 || dz != 0) && (Math.abs(dx) != 2 || Math.abs(dz) != 2)) {
                    world.method_8652(origin.method_10069(dx, 4, dz), leaf, BULK_FLAGS);
                }
            }
        }
        world.method_8652(origin.method_10086(5), leaf, BULK_FLAGS);
    }

    /**
     * Walks the same 11 by 11 site grid as createForestClearing. It keeps the site with the
     * smallest squared horizontal distance to playerPos that is above 4 and whose column at the
     * absolute height GROUND_Y + 1 is air over a solid block. Returns null when no site qualifies.
     */
    private static class_2338 findNearestTree(class_3218 world, class_2338 center, class_2338 playerPos) {
        class_2338.class_2339 mut = new class_2338.class_2339();
        class_2338 nearest = null;
        double nearestDist = Double.MAX_VALUE;

        for (int x = -GRID_RADIUS; x <= GRID_RADIUS; x += 12) {
            for (int z = -GRID_RADIUS; z <= GRID_RADIUS; z += 12) {
                class_2338 treePos = center.method_10069(x, GROUND_Y, z);
                double dx = treePos.method_10263() - playerPos.method_10263();
                double dz = treePos.method_10260() - playerPos.method_10260();
                double dist = dx * dx + dz * dz;
                if (dist < nearestDist && dist > 4) { // not too close
                    // Check for air space near the tree at y=GROUND_Y+1
                    mut.method_10103(treePos.method_10263(), GROUND_Y + 1, treePos.method_10260());
                    if (world.method_8320(mut).method_26215() && world.method_8320(mut.method_10074()).method_51367()) {
                        nearest = treePos;
                        nearestDist = dist;
                    }
                }
            }
        }
        return nearest;
    }

    /**
     * Scans 25 heights, from 10 above pos down to 14 below, and returns the first air block over a
     * solid one. That is the block an entity would stand in. Scanning from the top means any solid
     * block in the window higher than the ground wins over it.
     */
    private static class_2338 findSurfaceGround(class_3218 world, class_2338 pos) {
        // Scan from 10 above down to 14 below for air over solid ground
        for (int dy = 10; dy > -15; dy -= 1) {
            class_2338 check = new class_2338(pos.method_10263(), pos.method_10264() + dy, pos.method_10260());
            if (world.method_8320(check).method_26215() &&
                world.method_8320(check.method_10074()).method_51367()) {
                return check.method_10062();
            }
        }
        return null;
    }

    /**
     * Looks only downward, from pos itself to 4 below. It returns a copy because the mutable
     * position is overwritten on each step.
     */
    private static class_2338 findSafeGround(class_3218 world, class_2338 pos) {
        class_2338.class_2339 mut = pos.method_25503();
        for (int y = 0; y > -5; y--) {
            mut.method_33098(pos.method_10264() + y);
            if (world.method_8320(mut).method_26215() &&
                world.method_8320(mut.method_10074()).method_51367()) {
                return mut.method_10062();
            }
        }
        return null;
    }

    /**
     * Tries up to 30 random columns at the player's block height, snapping each with
     * findSurfaceGround. A column is accepted only if that block and the two above are air. After
     * 30 misses it returns null, and tick then uses its fallback.
     */
    private static class_2338 findValidLocustSpawn(class_3218 world, class_3222 player, class_243 dir) {
        class_2338.class_2339 mut = new class_2338.class_2339();
        // Try random positions near the player
        for (int attempt = 0; attempt < 30; attempt++) {
            // Offsets are -11 to 10. The int cast truncates toward zero, so for x = -3.7 the base
            // is -3, not -4.
            int x = (int)player.method_23317() + player.method_59922().method_43048(22) - 11;
            int z = (int)player.method_23321() + player.method_59922().method_43048(22) - 11;
            mut.method_10103(x, player.method_31478(), z);
            class_2338 ground = findSurfaceGround(world, mut);
            if (ground != null) {
                // Ensure there are three blocks of air for the entity
                boolean allAir = true;
                for (int dy = 0; dy < 3; dy++) {
                    if (!world.method_8320(ground.method_10086(dy)).method_26215()) { allAir = false; break; }
                }
                if (allAir) return ground;
            }
        }
        return null;
    }

    /**
     * Both packets are sent from a task nested inside another task handed to the server executor,
     * not inline. They carry the player's position as read when the inner task runs, and each gets
     * its own seed from the world's random, which is the only use of world.
     */
    private static void scheduleBackgroundSound(class_3222 player, class_3218 world) {
        player.method_5682().execute(() -> {
            player.method_5682().execute(() -> {
                player.field_13987.method_14364(new class_2767(
                    class_6880.method_40223(ModSounds.YOU_USED_TO_BE_HAPPY),
                    class_3419.field_15247, player.method_23317(), player.method_23318(), player.method_23321(),
                    1.0F, 1.0F, world.method_8409().method_43055()));
                player.field_13987.method_14364(new class_2767(
                    class_6880.method_40223(ModSounds.YOU_USED_TO_BE_HAPPY_BACKGROUND),
                    class_3419.field_15247, player.method_23317(), player.method_23318(), player.method_23321(),
                    1.0F, 1.0F, world.method_8409().method_43055()));
            });
        });
    }
}
