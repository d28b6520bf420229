/*
 * Registers an operator-gated `stalker` command tree on a Brigadier dispatcher and sends each
 * subcommand to a static handler. The handlers spawn stalker or watcher entities, play sounds, or
 * start world-state events around a player. The target-taking handlers pick the player the same
 * way: an explicit argument wins, then the executing entity if it is a player; otherwise they send
 * an error and return 0. Spawn spots come from a chain of position searches (behind the player's
 * look direction, beside tree logs, open ground), and each returns null on failure so the caller
 * can fall through to the next search. Handlers share no state beyond the world they act on.
 */
package com.jaltanor.stalker.command;

import com.jaltanor.stalker.StalkerWorldState;
import com.jaltanor.stalker.entity.LocustEntity;
import com.jaltanor.stalker.entity.StalkerEntity;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModSounds;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_7157;

/**
 * Holds only static members, so handlers keep nothing between command runs and every call starts
 * its searches from the current world.
 */
public class StalkerCommand {
    
    /**
     * The requires predicate on the root node gates every subcommand, so each branch below needs
     * no check of its own. Most subcommands get two executes: one on the bare literal, which
     * passes null for the count or target, and one on the argument node. The summon count is
     * bounded to 1..10 by the integer argument type, so summonStalker never sees a value outside
     * that range.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 access) {
        dispatcher.register(class_2170.method_9247("stalker")
            .requires(source -> source.method_9259(2))
            // /stalker summon [count]
            .then(class_2170.method_9247("summon")
                .executes(context -> summonStalker(context.getSource(), null, 0)) // 0 = stalker (default)
                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 10))
                    .executes(context -> summonStalker(context.getSource(), IntegerArgumentType.getInteger(context, "count"), 0)))
                // /stalker summon watcher [count]
                .then(class_2170.method_9247("watcher")
                    .executes(context -> summonStalker(context.getSource(), null, 2))
                    .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 10))
                        .executes(context -> summonStalker(context.getSource(), IntegerArgumentType.getInteger(context, "count"), 2)))))
            // /stalker event [player]
            .then(class_2170.method_9247("event")
                .executes(context -> triggerEvent(context.getSource(), null))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerEvent(context.getSource(), class_2186.method_9315(context, "target")))))
            // /stalker chase [player]
            .then(class_2170.method_9247("chase")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerChaseOnNearest(context.getSource(), class_2186.method_9315(context, "target"))))
                .executes(context -> triggerChaseOnNearest(context.getSource(), null)))
            // /stalker peekBehindTree [player]
            .then(class_2170.method_9247("peekBehindTree")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerPeekBehindTree(context.getSource(), class_2186.method_9315(context, "target"))))
                .executes(context -> triggerPeekBehindTree(context.getSource(), null)))
            // /stalker comeOutside [player]
            .then(class_2170.method_9247("comeOutside")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerComeOutside(context.getSource(), class_2186.method_9315(context, "target"))))
                .executes(context -> triggerComeOutside(context.getSource(), null)))
            // /stalker peekEvent [player]
            .then(class_2170.method_9247("peekEvent")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerPeekEvent(context.getSource(), class_2186.method_9315(context, "target"))))
                .executes(context -> triggerPeekEvent(context.getSource(), null)))
            // /stalker spawnMusic [player]
            .then(class_2170.method_9247("spawnMusic")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerSpawnMusic(context.getSource(), class_2186.method_9315(context, "target"))))
                .executes(context -> triggerSpawnMusic(context.getSource(), null)))
            // /stalker comeCloser [player]
            .then(class_2170.method_9247("comeCloser")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerComeCloser(context.getSource(), class_2186.method_9315(context, "target"))))
                .executes(context -> triggerComeCloser(context.getSource(), null)))
            // /stalker locust [player]
            .then(class_2170.method_9247("locust")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(context -> triggerLocust(context.getSource(), class_2186.method_9315(context, "target"))))
                .executes(context -> triggerLocust(context.getSource(), null)))
            // /stalker help
            .then(class_2170.method_9247("help")
                .executes(context -> {
                    // Each line goes out as a separate feedback message, and the § codes set
                    // colour and style. This list is not generated from the tree above, so any new
                    // or renamed subcommand has to be added here by hand.
                    context.getSource().method_45068(class_2561.method_43470("§6§lThe Observer - Commands:"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker summon [count] §7- Summons The Stalker (default)"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker summon watcher [count] §7- Summons The Watcher"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker event [player] §7- Triggers a stalker event"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker chase [player] §7- Triggers chase mode"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker peekBehindTree [player] §7- Peeks from behind a tree"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker comeOutside [player] §7- Plays come outside sound"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker peekEvent [player] §7- Plays peek event sound"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker comeCloser [player] §7- Plays come closer sound"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker spawnMusic [player] §7- Plays entity spawn music"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker locust [player] §7- Triggers locust dimension event"));
                    context.getSource().method_45068(class_2561.method_43470("§e/stalker help §7- Shows this help"));
                    // Help always succeeds with result 1.
                    return 1;
                })));
    }
    
    // variant: 0=stalker, 2=watcher
    private static int summonStalker(class_2168 source, Integer count, int variant) {
        // Only a player source is accepted, because every search below is anchored on that
        // player's block position and look direction.
        if (source.method_9228() instanceof class_3222) {
            class_3222 player = (class_3222) source.method_9228();
            // A null count means the bare `summon` or `summon watcher` literal was run, so exactly
            // one entity is spawned.
            int amount = (count != null) ? count : 1;

            class_3218 world = source.method_9225();
            // Any variant other than 2 falls to the stalker type and name, so 0 and any unexpected
            // value behave the same.
            class_1299<StalkerEntity> type = switch (variant) {
                case 2 -> ModEntities.WATCHER;
                default -> ModEntities.STALKER;
            };
            String name = switch (variant) {
                case 2 -> "§5§lWatcher";
                default -> "§c§lStalker";
            };

            // The searches run again for each entity. The hidden search depends only on the world
            // and the player, so when it succeeds every iteration gets the same spot; only the
            // random fallbacks spread entities apart.
            for (int i = 0; i < amount; i++) {
                class_2338 spawnPos = findHiddenSpawnBehindPlayer(world, player);
                if (spawnPos == null) {
                    // This runs only when no covered spot exists. It checks a single column behind
                    // the player at a base of 5 blocks plus a random extra amount.
                    spawnPos = findSpawnBehindPlayer(world, player, 5 + world.field_9229.method_43048(4));
                }
                if (spawnPos == null) {
                    // This is the last resort: a random horizontal offset, each axis drawn between
                    // -10 and 10, at the player's height. findSafeSpawn then scans that column
                    // vertically for a standable block.
                    spawnPos = findSafeSpawn(world, player.method_24515().method_10069(
                        world.field_9229.method_39332(-10, 10),
                        0,
                        world.field_9229.method_39332(-10, 10)
                    ));
                }

                // If all three searches fail, this iteration spawns nothing and sends no message,
                // and the loop moves on.
                if (spawnPos != null) {
                    // Spawning can yield null. In that case the entity setup and the first-spawn
                    // message are skipped.
                    StalkerEntity stalker = type.method_47821(world, spawnPos, class_3730.field_16462);
                    if (stalker != null) {
                        // Variant 0 is set frozen, not stalking and at facing angle 180, and its
                        // movement is reset, so it stands where it was placed. The watcher branch
                        // only turns stalking on.
                        if (variant == 0) {
                            stalker.setIsStalking(false);
                            stalker.setIsFrozen(true);
                            stalker.setFacingAngle(180);
                            stalker.method_5942().method_6340();
                            stalker.method_18799(class_243.field_1353);
                            stalker.method_6125(0);
                        } else {
                            stalker.setIsStalking(true);
                        }
                        // Only index 0 reports a singular message. If the first spawn fails, no
                        // singular message is sent even when later spawns succeed.
                        if (i == 0) {
                            source.method_45068(class_2561.method_43470("§c§lThe " + name + " has been summoned."));
                        }
                    }
                }
            }
            // For amounts above 1, a second plural message follows.
            if (amount > 1) {
                source.method_45068(class_2561.method_43470("§c§l" + amount + " " + name + "s have been summoned."));
            }
            // The result is 1 for any player source, however many entities were actually created.
            return 1;
        } else {
            // Non-player sources, such as the console, get an error and result 0.
            source.method_9213(class_2561.method_43470("Only players can use this command"));
            return 0;
        }
    }
    
    /**
     * Find a hidden spawn position BEHIND the player:
     * - On the opposite side of the player's look direction
     * - Must have a solid block nearby as cover
     * - Within 5-10 blocks
     */
    private static class_2338 findHiddenSpawnBehindPlayer(class_3218 world, class_3222 player) {
        // The look vector is normalized, so multiplying it by dist gives a point dist blocks away,
        // and only its x and z parts are used.
        class_2338 playerPos = player.method_24515();
        class_243 lookVec = player.method_5828(1.0f).method_1029();
        // One mutable position is reused for every probe.
        class_2338.class_2339 mut = new class_2338.class_2339();
        
        // Distances are tried nearest first, so the closest qualifying spot behind the player
        // wins.
        for (int dist = 5; dist <= 10; dist++) {
            // Behind = negative look direction
            int bz = -(int)(lookVec.field_1350 * dist);
            // The cast truncates toward zero. For example, with look (0.6, 0, 0.8) and dist 5, the
            // products are 3.0 and 4.0, giving bx = -3 and bz = -4. With look (0.1, 0, 0.995),
            // small distances give bx = 0 and the probe sits directly behind.
            int bx = -(int)(lookVec.field_1352 * dist);
            
            // The y set here is overwritten at once by the vertical scan below.
            mut.method_10103(playerPos.method_10263() + bx, playerPos.method_10264(), playerPos.method_10260() + bz);
            
            // Heights from 3 below to 3 above the player's feet are tried, lowest first.
            for (int dy = -3; dy <= 3; dy++) {
                mut.method_33098(playerPos.method_10264() + dy);
                // A candidate must pass the air-over-solid test before the costlier cover scan
                // runs.
                if (world.method_8320(mut).method_26215()
                    && world.method_8320(mut.method_10074()).method_51367()) {
                    // Check for a solid block nearby as cover
                    for (int ox = -2; ox <= 2; ox++) {
                        for (int oz = -2; oz <= 2; oz++) {
                            class_2338 coverPos = mut.method_10069(ox, 0, oz);
                            class_2680 state = world.method_8320(coverPos);
                            // Both checks on the block state must pass for a neighbour to count as
                            // cover. The first hit returns at once.
                            if (state.method_26234(world, coverPos) && state.method_51367()) {
                                // The result is taken from method_10062 rather than returning mut,
                                // which the loops keep overwriting.
                                return mut.method_10062();
                            }
                        }
                    }
                }
            }
        }
        return null; // No hidden position found
    }
    
    /**
     * This is the single-distance form of the search above, with no cover requirement. It returns
     * the lowest air-over-solid block in that column within ±3 of the player's height.
     */
    private static class_2338 findSpawnBehindPlayer(class_3218 world, class_3222 player, int distance) {
        class_2338 playerPos = player.method_24515();
        class_243 lookVec = player.method_5828(1.0f).method_1029();
        class_2338.class_2339 mut = new class_2338.class_2339();
        int bz = -(int)(lookVec.field_1350 * distance);
        // Same truncating offset as the hidden search: distance 5 with look (0.6, 0, 0.8) probes 3
        // blocks back on x and 4 on z.
        int bx = -(int)(lookVec.field_1352 * distance);
        mut.method_10103(playerPos.method_10263() + bx, playerPos.method_10264(), playerPos.method_10260() + bz);
        // The lowest qualifying height wins, which keeps the spawn on the ground nearest the
        // player's level.
        for (int dy = -3; dy <= 3; dy++) {
            mut.method_33098(playerPos.method_10264() + dy);
            if (world.method_8320(mut).method_26215()
                && world.method_8320(mut.method_10074()).method_51367()) {
                // The result comes from method_10062 rather than the reused mut, as in the hidden
                // search.
                return mut.method_10062();
            }
        }
        return null;
    }
    
    private static int triggerEvent(class_2168 source, class_3222 target) {
        // An explicit target argument wins. Otherwise the executor is used only if it is a player,
        // and a console run with no argument ends in the error below.
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();
        // The centre is a random horizontal offset, each axis drawn between -8 and 8, from the
        // player. findSafeSpawn then adjusts the height.
        class_2338 spawnPos = findSafeSpawn(world, pos.method_10069(
            world.field_9229.method_39332(-8, 8),
            0,
            world.field_9229.method_39332(-8, 8)
        ));
        
        // Spawning needs both a found spot and a random roll below 0.7, so some runs only play the
        // sounds.
        if (spawnPos != null && world.field_9229.method_43057() < 0.7f) {
            // Here variant 1 selects the watcher, unlike summonStalker, where the watcher is
            // variant 2.
            int variant = world.field_9229.method_43048(2);
            class_1299<StalkerEntity> type = switch (variant) {
                case 1 -> ModEntities.WATCHER;
                default -> ModEntities.STALKER;
            };
            // This uses a different spawn reason constant from summonStalker, and the entity
            // starts stalking right away.
            StalkerEntity stalker = type.method_47821(world, spawnPos, class_3730.field_16467);
            if (stalker != null) {
                stalker.setIsStalking(true);
            }
        }
        
        // Play world sounds (all players can hear)
        world.method_8396(null, pos, ModSounds.STALKER_DISCOVER,
                class_3419.field_15251, 0.5f, 0.3f);
        // The second sound uses a different category, a louder volume and a higher pitch than the
        // first.
        world.method_8396(null, pos, ModSounds.STALKER_DISTORTION,
                class_3419.field_15256, 1.0f, 0.5f);
        
        return 1;
    }
    
    /**
     * No existing entity is looked up. A new stalker is spawned at a fixed offset of +5 x and +5 z
     * from the player, then pointed at that player.
     */
    private static int triggerChaseOnNearest(class_2168 source, class_3222 target) {
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        
        // findSafeSpawn moves the fixed offset up or down to the nearest standable block. If none
        // exists within its range, nothing spawns and the command still returns 1.
        class_2338 spawnPos = findSafeSpawn(player.method_51469(), player.method_24515().method_10069(5, 0, 5));
        if (spawnPos != null) {
            StalkerEntity stalker = ModEntities.STALKER.method_47821(
                player.method_51469(), spawnPos, class_3730.field_16467);
            if (stalker != null) {
                // triggerChase receives the resolved player, so the chase targets the argument
                // player, not the command source.
                stalker.triggerChase(player);
            }
        }
        // A failed spawn still returns 1, with no feedback.
        return 1;
    }
    
    private static int triggerPeekBehindTree(class_2168 source, class_3222 target) {
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        
        // Find a tree nearby (or any open ground) and position entity so trunk blocks line of sight
        // Try 1: tree trunk with room behind it
        class_2338 treePos = findTreeNear(player.method_51469(), player.method_24515(), 4);
        // Try 2: any log nearby
        if (treePos == null) {
            // This tier accepts any log in the ring, even one with no free space beyond it.
            treePos = findAnyTreeNear(player.method_51469(), player.method_24515());
        }
        // Try 3: any open ground with room to stand
        if (treePos == null) {
            // When this tier is used, treePos is plain open ground rather than a log, so the
            // "behind" point below is just further out past an empty spot.
            treePos = findWoodsArea(player.method_51469(), player.method_24515());
        }
        // If no tier found anything, the command ends quietly with success.
        if (treePos == null) {
            return 1; // no cover found
        }
        
        // The spawn target is 2 blocks past the log on the side away from the player. Ignoring
        // height: log centre (4.5, 64.5, 0.5) and player at (0.5, 64.5, 0.5) give direction (1, 0,
        // 0), point (6.5, 64.5, 0.5), and block (6, 64, 0).
        class_243 logCenter = class_243.method_24953(treePos);
        // The player's exact position is used here, while findTreeNear used the centre of the
        // player's block, so this point can differ slightly from the spot whose space was checked.
        class_243 awayFromPlayer = logCenter.method_1020(player.method_19538()).method_1029();
        class_243 behind = logCenter.method_1019(awayFromPlayer.method_1021(2.0));
        // The point is converted to the block that contains it.
        class_2338 bp = class_2338.method_49638(behind);
        
        // Find a safe spawn near computed position (air with solid ground below)
        class_2338 spawnPos = findSafeSpawnFallback(player.method_51469(), bp);
        
        // With no standable block within 10 blocks down or up, nothing spawns and result 1 is
        // still returned.
        if (spawnPos == null) {
            return 1;
        }
        
        StalkerEntity stalker = ModEntities.STALKER.method_47821(
            player.method_51469(), spawnPos, class_3730.field_16467);
        // Unlike summonStalker, this setup skips the final two movement calls. Only the frozen,
        // non-stalking state, the facing angle and the navigation call are applied.
        if (stalker != null) {
            stalker.setIsStalking(false);
            stalker.setIsFrozen(true);
            stalker.setFacingAngle(180);
            stalker.method_5942().method_6340();
        }
        return 1;
    }
    
    // Finds air with solid ground below, searching down first, then up
    private static class_2338 findSafeSpawnFallback(class_3218 world, class_2338 pos) {
        // This repeats findSafeSpawn step for step. The search starts at pos and moves only on y.
        class_2338.class_2339 mutable = pos.method_25503();
        // The scan goes down first, from pos to 9 blocks below, so the highest standable block at
        // or under the target wins.
        for (int y = 0; y > -10; y--) {
            mutable.method_33098(pos.method_10264() + y);
            if (world.method_8320(mutable).method_26215()
                && world.method_8320(mutable.method_10074()).method_51367()) {
                return mutable.method_10062();
            }
        }
        // The upward scan starts at offset 0 again, so pos is tested twice. It is used only when
        // nothing below qualified.
        for (int y = 0; y < 10; y++) {
            mutable.method_33098(pos.method_10264() + y);
            if (world.method_8320(mutable).method_26215()
                && world.method_8320(mutable.method_10074()).method_51367()) {
                return mutable.method_10062();
            }
        }
        return null;
    }
    
    /**
     * Returns the log block itself, not the hiding spot. neededHeight is the count of empty blocks
     * required at the spot behind it, starting at that spot's own level.
     */
    private static class_2338 findTreeNear(class_3218 world, class_2338 center, int neededHeight) {
        class_2338.class_2339 mut = new class_2338.class_2339();
        // Search nearby for trees - need a tree where we can hide BEHIND the trunk:
        // entity goes behind tree (away from player), trunk blocks sight
        for (int dx = -10; dx <= 10; dx++) {
            for (int dz = -10; dz <= 10; dz++) {
                // The squared distance keeps a ring between radius 2 and 10. For example, (1, 1)
                // with 2 is skipped as too close, (2, 0) with 4 is kept, and (10, 1) with 101 is
                // skipped.
                int distSq = dx * dx + dz * dz;
                // Tree must be at least 2 blocks away (not directly adjacent) and within 10
                if (distSq < 4 || distSq > 100) continue;
                // Only the player's height up to 5 blocks above is scanned, so logs below the
                // player's feet are never found.
                for (int dy = 0; dy < 6; dy++) {
                    mut.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = world.method_8320(mut);
                    // Matching is by exact block, so only these eight log kinds count. Other wood
                    // blocks are not matched.
                    if (state.method_27852(class_2246.field_10431) // oak log
                        || state.method_27852(class_2246.field_10511) // birch log
                        || state.method_27852(class_2246.field_10037) // spruce log
                        || state.method_27852(class_2246.field_10306) // jungle log
                        || state.method_27852(class_2246.field_10010) // dark oak log
                        || state.method_27852(class_2246.field_10533) // acacia log
                        || state.method_27852(class_2246.field_37545) // mangrove log
                        || state.method_27852(class_2246.field_42729)) { // cherry log
                        // Check space behind this tree (away from center/player)
                        class_243 logCenter = class_243.method_24953(mut);
                        // Direction from the centre of the player's block to the log's centre,
                        // normalized so that times 2.0 below it means 2 blocks further out.
                        class_243 away = logCenter.method_1020(class_243.method_24953(center)).method_1029();
                        class_243 behind = logCenter.method_1019(away.method_1021(2.0));
                        class_2338 behindPos = class_2338.method_49638(behind);
                        boolean hasSpace = true;
                        for (int h = 0; h < neededHeight; h++) {
                            // The spot and each block above it must be empty, up to neededHeight.
                            // The first blocked one stops the check.
                            if (!world.method_8320(behindPos.method_10086(h)).method_26215()) { hasSpace = false; break; }
                        }
                        // The spot also needs solid ground beneath it. Otherwise the scan moves on
                        // to the next candidate.
                        if (hasSpace && world.method_8320(behindPos.method_10074()).method_51367()) {
                            return mut.method_10062();
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Uses the same ring, height band and log set as findTreeNear, but takes the first log in scan
     * order with no check of space around it.
     */
    private static class_2338 findAnyTreeNear(class_3218 world, class_2338 center) {
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int dx = -10; dx <= 10; dx++) {
            for (int dz = -10; dz <= 10; dz++) {
                int distSq = dx * dx + dz * dz;
                // The same 2 to 10 block ring as findTreeNear, so a log right beside the player is
                // never chosen.
                if (distSq < 4 || distSq > 100) continue;
                for (int dy = 0; dy < 6; dy++) {
                    mut.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = world.method_8320(mut);
                    if (state.method_27852(class_2246.field_10431) || state.method_27852(class_2246.field_10511)
                        || state.method_27852(class_2246.field_10037) || state.method_27852(class_2246.field_10306)
                        || state.method_27852(class_2246.field_10010) || state.method_27852(class_2246.field_10533)
                        || state.method_27852(class_2246.field_37545) || state.method_27852(class_2246.field_42729)) {
                        // The result comes from method_10062 rather than the reused mut, as in the
                        // other searches.
                        return mut.method_10062();
                    }
                }
            }
        }
        return null;
    }
    
    // Find open ground with 4 blocks of headroom, 3 to 10 blocks from center
    private static class_2338 findWoodsArea(class_3218 world, class_2338 center) {
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int dx = -10; dx <= 10; dx++) {
            for (int dz = -10; dz <= 10; dz++) {
                int distSq = dx * dx + dz * dz;
                // The minimum squared distance is 9 here, not 4, so open ground closer than 3
                // blocks is skipped. For example, (2, 2) with 8 is skipped and (3, 0) is kept.
                if (distSq < 9 || distSq > 100) continue;
                // Heights from 2 below to 2 above the centre are tried, lowest first, for each
                // column.
                for (int dy = -2; dy <= 2; dy++) {
                    mut.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    if (world.method_8320(mut).method_26215() && world.method_8320(mut.method_10074()).method_51367()) {
                        // Air with ground — check 4 blocks up for room
                        boolean hasRoom = true;
                        // Step h = 0 rechecks the candidate itself, so in effect 3 more empty
                        // blocks above it are needed.
                        for (int h = 0; h < 4; h++) {
                            if (!world.method_8320(mut.method_10086(h)).method_26215()) { hasRoom = false; break; }
                        }
                        if (hasRoom) return mut.method_10062();
                    }
                }
            }
        }
        return null;
    }
    
    private static int triggerComeOutside(class_2168 source, class_3222 target) {
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        // Try the window watcher event first
        StalkerWorldState state = StalkerWorldState.getServerState(player.method_5682());
        // The command reports whichever path ran. The sound fallback is used only when the world
        // state declines the event.
        if (state.triggerWindowWatcherEvent(player)) {
            source.method_45068(class_2561.method_43470("\u00a78\u00a7oA figure watches from the window..."));
        } else {
            // Fallback: just play the sound
            player.method_51469().method_8396(null, player.method_24515(),
                ModSounds.COME_OUTSIDE,
                class_3419.field_15247, 1.5f, 1.0f);
            source.method_45068(class_2561.method_43470("\u00a78\u00a7o\"come outside\""));
        }
        return 1;
    }
    
    /**
     * Repeats the same three-tier cover search and behind-point maths as triggerPeekBehindTree, so
     * a change to one must be copied to the other.
     */
    private static int triggerPeekEvent(class_2168 source, class_3222 target) {
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        
        // Find a tree nearby and spawn entity hiding behind it with peek event
        class_2338 treePos = findTreeNear(player.method_51469(), player.method_24515(), 4);
        if (treePos == null) {
            treePos = findAnyTreeNear(player.method_51469(), player.method_24515());
        }
        if (treePos == null) {
            treePos = findWoodsArea(player.method_51469(), player.method_24515());
        }
        if (treePos == null) {
            return 1;
        }
        
        class_243 logCenter = class_243.method_24953(treePos);
        class_243 awayFromPlayer = logCenter.method_1020(player.method_19538()).method_1029();
        // As in triggerPeekBehindTree, the point is 2 blocks past the found block on the side away
        // from the player's exact position.
        class_243 behind = logCenter.method_1019(awayFromPlayer.method_1021(2.0));
        class_2338 bp = class_2338.method_49638(behind);
        // If no standable block is within 10 blocks down or up, the command ends quietly with
        // result 1.
        class_2338 spawnPos = findSafeSpawnFallback(player.method_51469(), bp);
        if (spawnPos == null) {
            return 1;
        }
        
        StalkerEntity stalker = ModEntities.STALKER.method_47821(
            player.method_51469(), spawnPos, class_3730.field_16467);
        if (stalker != null) {
            stalker.setIsStalking(false);
            stalker.setIsFrozen(true);
            stalker.setFacingAngle(180);
            stalker.method_5942().method_6340();
            // The peek flag is the only difference from triggerPeekBehindTree. It is set after the
            // frozen and facing setup, on the same tick as the spawn.
            stalker.setPeekEvent(true);
        }
        return 1;
    }
    
    private static int triggerSpawnMusic(class_2168 source, class_3222 target) {
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        // The sound plays at the target's block position with a null first argument, as in
        // triggerEvent.
        player.method_51469().method_8396(null, player.method_24515(),
            ModSounds.ENTITY_SPAWN_MUSIC,
            class_3419.field_15247, 0.6f, 1.0f);
        // The feedback names the target player, not the command source.
        source.method_45068(class_2561.method_43470("§8§oSpawn music played to " + player.method_5477().getString()));
        return 1;
    }
    
    private static int triggerComeCloser(class_2168 source, class_3222 target) {
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        // The same call shape as triggerSpawnMusic, but with a different sound and volume 1.3
        // instead of 0.6.
        player.method_51469().method_8396(null, player.method_24515(),
            ModSounds.COME_CLOSER,
            class_3419.field_15247, 1.3f, 1.0f);
        source.method_45068(class_2561.method_43470("§8§oCome closer played to " + player.method_5477().getString()));
        return 1;
    }
    
    private static int triggerLocust(class_2168 source, class_3222 target) {
        class_3222 player = target != null ? target : (source.method_9228() instanceof class_3222 ? (class_3222) source.method_9228() : null);
        if (player == null) {
            source.method_9213(class_2561.method_43470("No target player"));
            return 0;
        }
        // All placement and setup is delegated to LocustEntity.spawnNearPlayer with the flag set
        // to true. This command only resolves the target and reports.
        LocustEntity.spawnNearPlayer(player, true);
        source.method_45068(class_2561.method_43470("§8§oLocust event triggered for " + player.method_5477().getString()));
        return 1;
    }
    
    /**
     * Returns the nearest standable block in pos's column, preferring below. For example, with pos
     * at y 70 above ground whose top solid block is at 64, the downward scan finds y 65 first and
     * returns it.
     */
    private static class_2338 findSafeSpawn(class_3218 world, class_2338 pos) {
        // Check for safe spawn - need an air block with solid ground below
        class_2338.class_2339 mutable = pos.method_25503();
        
        // First try at current position and below
        for (int y = 0; y > -10; y--) {
            mutable.method_33098(pos.method_10264() + y);
            if (world.method_8320(mutable).method_26215() && 
                world.method_8320(mutable.method_10074()).method_51367()) {
                // The result comes from method_10062 rather than the reused mutable position.
                return mutable.method_10062();
            }
        }
        
        // Then try above
        for (int y = 0; y < 10; y++) {
            // The upward scan starts at offset 0 again, so pos itself is tested twice. This scan
            // matters only when pos is inside terrain with air further up.
            mutable.method_33098(pos.method_10264() + y);
            if (world.method_8320(mutable).method_26215() && 
                world.method_8320(mutable.method_10074()).method_51367()) {
                return mutable.method_10062();
            }
        }
        
        // Null means no standable block within 9 blocks down or up. Callers either fall through to
        // another search or skip the spawn.
        return null;
    }
}
