/*
 * Implements a hostile class_1588 mob with three behaviour variants, held in the tracked VARIANT
 * value: 0 by default, 1 when built as ModEntities.OBSERVER and 2 when built as
 * ModEntities.WATCHER. Server-side work runs in method_5773 in a fixed order. A one-time position
 * fit comes first, then the window-watching, peek-event and statue modes, each of which returns
 * early. After that come the lifetime check, cooldown countdowns, escalation sync from
 * StalkerWorldState, a nearest-class_1657 search, the per-variant handler, and finally
 * escalation-gated sounds, block tricks, appear-behind teleports and chase. Values clients need
 * live in field_6011 tracked keys, while counters are plain fields. Two statics are shared by
 * every instance: the ACTIVE_STALKERS map and a spawn-music flag. Other code enters the special
 * modes through setWindowWatching, setPeekEvent, triggerChase, triggerChaseFromPending,
 * peekBehindTree and spawnObserverInDarkArea.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.StalkerWorldState;
import com.jaltanor.stalker.events.StalkerEvents;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2312;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2453;
import net.minecraft.class_2457;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2770;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Tracked keys are registered once against this class and given defaults in method_5693. The int
 * fields below are never synced and only change on the path of method_5773 that runs past the
 * field_9236 early return.
 */
public class StalkerEntity extends class_1588 {
    
    // Tracked data
    private static final class_2940<Boolean> IS_STALKING = class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    /**
     * Read back by the overridden method_32314, so that method reports whatever
     * handlePlayerLooking and handlePlayerNotLooking last wrote.
     */
    private static final class_2940<Boolean> IS_FROZEN = class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> IS_CHASE = class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    /**
     * Mirrors the escalationLevel field and is written only when updateEscalationLevel sees the
     * world-state value change.
     */
    private static final class_2940<Integer> ESCALATION_LEVEL = class_2945.method_12791(StalkerEntity.class, class_2943.field_13327);
    /**
     * 0, 1 or 2 as assigned in the constructor or loaded from NBT. Most branches test this value
     * rather than the entity type, but the watcher sound and the removal checks test both.
     */
    private static final class_2940<Integer> VARIANT = class_2945.method_12791(StalkerEntity.class, class_2943.field_13327);
    /**
     * Advanced every 40 ticks as (i + 1) % 3, so it cycles 0, 1, 2, 0.
     */
    private static final class_2940<Integer> IMAGE_INDEX = class_2945.method_12791(StalkerEntity.class, class_2943.field_13327);
    /**
     * Defaults to -1; every setter call in this class writes 180.
     */
    private static final class_2940<Integer> FACING_ANGLE = class_2945.method_12791(StalkerEntity.class, class_2943.field_13327);
    /**
     * Once true, the per-tick biome substring test stops running. It is saved in NBT so a reloaded
     * entity does not repeat the test or its music.
     */
    private static final class_2940<Boolean> FOREST_SPAWNED = class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    /**
     * When true, method_5773 hands the whole tick to tickWindowWatcher and skips everything after
     * it.
     */
    private static final class_2940<Boolean> IS_WINDOW_WATCHING = class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    /**
     * When true, method_5773 hands the whole tick to tickPeekEvent, which ends by calling
     * method_31472 after 140 ticks.
     */
    private static final class_2940<Boolean> IS_PEEK_EVENT = class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    /**
     * Set by method_5943 for one spawn reason and saved in NBT. It stops movement each tick and
     * makes method_5982 return early.
     */
    private static final class_2940<Boolean> IS_STATUE = class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    
    // Constants
    private static final double BASE_FOLLOW_RANGE = 64.0;
    /**
     * Serves as the default variant's movement attribute, the wander path speed and the
     * escalation-0 follow speed.
     */
    private static final double SLOW_SPEED = 0.10;
    /**
     * Follow speed once escalationLevel reaches 2; the chase handler uses the same 0.45 as a
     * literal.
     */
    private static final double FAST_SPEED = 0.45;
    /**
     * Distance beyond which handlePlayerNotLooking relocates behind the target, when
     * teleportCooldown allows.
     */
    private static final double TELEPORT_DISTANCE = 32.0;
    private static final double MAX_DESPAWN_DISTANCE = 96.0;
    /**
     * Below this distance a non-observer that is not chasing and has escalationLevel of at least 1
     * tries tryVanishBehindCover.
     */
    private static final double MIN_STALK_DISTANCE = 12.0;
    private static final double PEEK_DISTANCE = 8.0;
    private static final double CHASE_FOV_THRESHOLD = 0.3;
    /**
     * Melee reach shared by the follow handler and the chase handler; the observer uses its own
     * 2.0 and handlePlayerLooking its own 3.0.
     */
    private static final double CHASE_ATTACK_RANGE = 2.5;
    private static final float CHASE_DAMAGE = 12.0f;
    /**
     * Length of the step taken toward the target in handleChaseMode when the spot in front of the
     * target is not usable.
     */
    private static final int CHASE_TELEPORT_STEP = 8;
    /**
     * Compared with field_6012 only after the three special modes have returned, so window
     * watchers, peek events and statues never reach this limit.
     */
    private static final int STALK_LIFETIME_TICKS = 72000;
    private static final double CLOSE_STALK_DISTANCE = 6.0;
    private static final double DISTANT_STALK_DISTANCE = 40.0;
    /**
     * In chase mode, any distance above 15 makes the entity relocate every tick until it is within
     * range.
     */
    private static final double CHASE_SPAWN_DISTANCE = 15.0;
    
    /**
     * Overwritten every tick with the nearest class_1657, which may be null. method_6078 uses the
     * last value to decide which ACTIVE_STALKERS entry to remove.
     */
    private class_1657 stalkTarget;
    /**
     * Positive values count consecutive ticks of being looked at, and negative values act as a
     * delay. After an appear-behind it is set to -20, so 61 looked-at ticks (-20 up to 41) are
     * needed before the next one.
     */
    private int frozenTicks;
    /**
     * Each of these cooldowns is decremented once per tick in method_5773 and stops at 0. Each
     * action treats a value of 0 or below as ready.
     */
    private int vanishCooldown;
    private int teleportCooldown;
    private int peekCooldown;
    private int envCooldown;
    private int soundCooldown;
    private int chatCooldown;
    private int appearBehindCooldown;
    private int ticksSinceSeen;
    /**
     * Cached copy of the world-state level. NBT loads it, but updateEscalationLevel replaces it on
     * the next tick whenever method_8503 is non-null.
     */
    private int escalationLevel;
    /**
     * Per-instance copy of the session flag. Together with the static flag, it keeps
     * handlePlayerNotLooking from replaying the spawn music.
     */
    private boolean hasPlayedSpawnMusic;
    private int observerJumpscareTimer = -1;
    /**
     * Not saved, so a freshly loaded instance runs the position fit once more on its first server
     * tick.
     */
    private boolean adjustedPosition = false;
    private int windowWatcherTimer;
    /**
     * Block position recorded when window watching starts. tickWindowWatcher snaps the entity back
     * to its centre whenever it drifts to another block.
     */
    private class_2338 windowWatcherOrigin;
    /**
     * Counts 0 to 140 during a peek event; the tick after it reaches 140 calls method_31472.
     */
    private int peekShakeTicks;
    /**
     * Reset to 0 by triggerChaseCommon and not saved, so a chase loaded from NBT starts its
     * 400-tick budget again.
     */
    private int chaseTicks;
    /**
     * The observer cycle is 60 stalk ticks, then 100 attack ticks, then one reset tick: 161 ticks
     * per loop.
     */
    private int observerStalkTicks;
    private int observerAttackTicks;
    /**
     * Set true only by setWindowWatching and never cleared. When true, the sound-stop work in
     * method_6078 and method_5650 is skipped.
     */
    private boolean skipRemoveFade;
    private int windowWatcherLookTicks;
    /**
     * Static, so one value is shared by every instance. Only resetSpawnMusicFlag sets it back to
     * false.
     */
    private static boolean spawnMusicPlayedThisSession = false;
    
    /**
     * Static map with one entry per method_5667 key, so a later put for the same key replaces the
     * earlier entity. Entries leave through clearActiveStalker, hasActiveStalker's stale-entry
     * cleanup, or the removal in method_6078.
     */
    private static final Map<UUID, StalkerEntity> ACTIVE_STALKERS = new HashMap<>();

    /**
     * Returns true only when a mapped entity exists and passes method_5805. Otherwise it removes
     * the key, so a lookup also clears an entry left by a dead instance.
     */
    public static boolean hasActiveStalker(class_1657 player) {
        StalkerEntity existing = ACTIVE_STALKERS.get(player.method_5667());
        if (existing != null && existing.method_5805()) return true;
        ACTIVE_STALKERS.remove(player.method_5667());
        return false;
    }

    public static void clearActiveStalker(class_1657 player) {
        ACTIVE_STALKERS.remove(player.method_5667());
    }

    /**
     * After this call, the next default-variant instance that begins stalking can play
     * ENTITY_SPAWN_MUSIC again.
     */
    public static void resetSpawnMusicFlag() {
        spawnMusicPlayedThisSession = false;
    }

    /**
     * Reads the static music flag only when field_9236 is false, so client instances keep false.
     * Types other than OBSERVER and WATCHER keep VARIANT at its default of 0 from method_5693,
     * unless NBT overrides it later.
     */
    public StalkerEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        this.method_5971();
        if (!world.field_9236) {
            this.hasPlayedSpawnMusic = spawnMusicPlayedThisSession;
        }
        if (entityType == ModEntities.OBSERVER) {
            this.setVariant(1);
        } else if (entityType == ModEntities.WATCHER) {
            this.setVariant(2);
        }
    }
    
    /**
     * Default-variant attribute set. It reuses SLOW_SPEED and BASE_FOLLOW_RANGE, so those
     * constants and the per-tick code stay in step.
     */
    public static class_5132.class_5133 createStalkerAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23721, 8.0)
                .method_26868(class_5134.field_23719, SLOW_SPEED)
                .method_26868(class_5134.field_23717, BASE_FOLLOW_RANGE)
                .method_26868(class_5134.field_23724, 5.0)
                .method_26868(class_5134.field_23718, 0.5);
    }

    /**
     * Observer attribute set. Its 0.25 matches the phase-one path speed in handleObserverBehavior,
     * but the per-tick player search still uses BASE_FOLLOW_RANGE of 64, not this 48.
     */
    public static class_5132.class_5133 createObserverAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23721, 10.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23724, 3.0)
                .method_26868(class_5134.field_23718, 0.3);
    }

    /**
     * Watcher attribute set. The watcher handler stops navigation every tick, so the 0.15 movement
     * value is not used as a path speed in this class.
     */
    public static class_5132.class_5133 createWatcherAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23721, 10.0)
                .method_26868(class_5134.field_23719, 0.15)
                .method_26868(class_5134.field_23717, 80.0)
                .method_26868(class_5134.field_23724, 8.0)
                .method_26868(class_5134.field_23718, 0.8);
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
        // The superclass result is passed through unchanged. Only the field_16465 reason, and only
        // where field_9236 is false, turns the spawn into a statue.
        class_1315 data = super.method_5943(world, difficulty, spawnReason, entityData);
        if (spawnReason == class_3730.field_16465 && !this.method_37908().field_9236) {
            this.field_6011.method_12778(IS_STATUE, true);
            this.method_5971();
        }
        return data;
    }

    @Override
    public void method_5982() {
        // Statues never despawn
        if (this.field_6011.method_12789(IS_STATUE)) return;
        super.method_5982();
    }
    
    /**
     * Checks run in a deliberate order. Peaceful difficulty rejects even the field_16469 reason,
     * which then bypasses every other test. Example: light 2 with a method_51367 floor passes at y
     * 35 but fails at y 60 when method_23886 is false. The cast assumes the class_5425 passed in
     * is a class_1937.
     */
    public static boolean canSpawn(class_1299<StalkerEntity> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        // Peaceful difficulty blocks all spawns
        if (world.method_8407() == class_1267.field_5801) return false;
        if (reason == class_3730.field_16469) return true;
        if (!((class_1937) world).method_23886() && pos.method_10264() >= 40) return false;
        if (world.method_22339(pos) >= 4) return false;
        return world.method_8320(pos.method_10074()).method_51367();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_STALKING, false);
        builder.method_56912(IS_FROZEN, false);
        builder.method_56912(IS_CHASE, false);
        builder.method_56912(ESCALATION_LEVEL, 0);
        builder.method_56912(VARIANT, 0);
        builder.method_56912(IMAGE_INDEX, 0);
        // -1 is a value none of this class's setters ever write; they only write 180.
        builder.method_56912(FACING_ANGLE, -1);
        builder.method_56912(FOREST_SPAWNED, false);
        builder.method_56912(IS_WINDOW_WATCHING, false);
        builder.method_56912(IS_PEEK_EVENT, false);
        builder.method_56912(IS_STATUE, false);
    }
    
    @Override
    public void method_5773() {
        // Adjust position once so the hitbox fits
        if (!method_37908().field_9236 && !adjustedPosition) {
            adjustedPosition = true;
            int needed = (int) Math.ceil(method_17682());
            class_2338 pos = method_24515();
            if (!method_37908().method_8320(pos).method_26215() ||
                    !method_37908().method_8320(pos.method_10086(needed)).method_26215()) {
                class_2338.class_2339 mut = new class_2338.class_2339();
                for (int y = 0; y > -5; y--) {
                    mut.method_10103(pos.method_10263(), pos.method_10264() + y, pos.method_10260());
                    boolean ok = true;
                    for (int i = 0; i < needed; i++) {
                        if (!method_37908().method_8320(mut.method_10086(i)).method_26215()) {
                            ok = false;
                            break;
                        }
                    }
                    if (ok && method_37908().method_8320(mut.method_10074()).method_51367()) {
                        this.method_5814(mut.method_10263() + 0.5, mut.method_10264(), mut.method_10260() + 0.5);
                        break;
                    }
                }
            }
        }
        // The superclass tick runs on both sides; everything after the next line runs only where
        // field_9236 is false.
        super.method_5773();
        if (method_37908().field_9236) return;

        // Watcher spawn sound
        if (field_6012 == 1 && method_37908() instanceof class_3218 sw && (this.method_5864() == ModEntities.WATCHER || this.field_6011.method_12789(VARIANT) == 2)) {
            sw.method_8396(null, method_24515(), ModSounds.OBSERVER_TIKTOK_FADE, class_3419.field_15247, 0.6f, 1.0f);
        }

        // Window watching mode
        if (this.field_6011.method_12789(IS_WINDOW_WATCHING)) {
            tickWindowWatcher();
            return;
        }

        // Peek event mode
        if (this.field_6011.method_12789(IS_PEEK_EVENT)) {
            tickPeekEvent();
            return;
        }

        // Statue mode - look at nearest player, never move
        if (this.field_6011.method_12789(IS_STATUE)) {
            class_1657 nearest = method_37908().method_18460(this, BASE_FOLLOW_RANGE);
            if (nearest != null) {
                method_5988().method_6226(nearest, 360.0F, 60.0F);
                // Copying field_6283 into both method_36456 and method_5847 gives the statue a
                // single facing angle. Navigation is stopped and velocity zeroed on every tick,
                // not just once.
                this.method_36456(field_6283);
                this.method_5847(field_6283);
            }
            method_5942().method_6340();
            this.method_18799(class_243.field_1353);
            this.method_6125(0.0f);
            return;
        }

        // Called with true for the observer and false for the other variants on every normal tick.
        this.method_5875(this.field_6011.method_12789(VARIANT) == 1);

        // Auto-detect forest biome
        if (!this.field_6011.method_12789(FOREST_SPAWNED)) {
            class_6880<class_1959> biome = method_37908().method_23753(method_24515());
            Optional<class_5321<class_1959>> registryKey = biome.method_40230();
            if (registryKey.isPresent()) {
                String key = registryKey.get().method_29177().method_12832();
                if (key.contains("forest") || key.contains("taiga") || key.contains("grove") || key.contains("woods") || key.contains("jungle")) {
                    this.field_6011.method_12778(FOREST_SPAWNED, true);
                    if (this.field_6011.method_12789(VARIANT) == 0) {
                        spawnMusicPlayedThisSession = true;
                        hasPlayedSpawnMusic = true;
                        if (method_37908() instanceof class_3218 sw) {
                            sw.method_8396(null, method_24515(), ModSounds.ENTITY_SPAWN_MUSIC, class_3419.field_15247, 0.6f, 1.0f);
                        }
                    }
                }
            }
        }

        // Despawn after 1 hour
        if (field_6012 > STALK_LIFETIME_TICKS) {
            if (this.field_6011.method_12789(VARIANT) == 1 && !method_37908().field_9236) {
                // Observer drops a cryptic note on disappearing
                class_1799 note = new class_1799(class_1802.field_8407);
                String[] observerNotes = {
                    "the observer isnt the problem — you are",
                    "i found this in the code. theres a way out",
                    "it was a player once. like us",
                    "the locust dimension is where it was born",
                    "i deleted the mod but it stayed",
                    "the world generates around you. not for you",
                    "every world has one. you just woke it up"
                };
                // method_43048(7) picks an index from 0 to 6, one per note.
                String text = observerNotes[method_59922().method_43048(observerNotes.length)];
                note.method_57379(class_9334.field_49631, class_2561.method_43470("\u00a78" + text));
                method_5775(note);
            }
            this.method_31472();
            return;
        }

        // Cycle image index
        if (field_6012 % 40 == 0) {
            int idx = (this.field_6011.method_12789(IMAGE_INDEX) + 1) % 3;
            this.field_6011.method_12778(IMAGE_INDEX, idx);
        }

        // Update cooldowns
        if (vanishCooldown > 0) vanishCooldown--;
        if (teleportCooldown > 0) teleportCooldown--;
        if (peekCooldown > 0) peekCooldown--;
        if (envCooldown > 0) envCooldown--;
        if (soundCooldown > 0) soundCooldown--;
        if (chatCooldown > 0) chatCooldown--;
        if (appearBehindCooldown > 0) appearBehindCooldown--;
        
        // Sync escalation level from world state
        updateEscalationLevel();
        
        // Find nearest player
        class_1657 nearestPlayer = method_37908().method_18460(this, BASE_FOLLOW_RANGE);
        stalkTarget = nearestPlayer;
        
        // With no target, the entity still wanders on the same tick even after method_31472 is
        // called, because this branch only returns afterwards. The age guard of 200 spares fresh
        // spawns.
        if (nearestPlayer == null) {
            // No players nearby - wander aimlessly
            if (!method_37908().method_23886() && field_6012 > 200) {
                this.method_31472(); // Only despawn in daytime, not at night
            }
            handleWanderingBehavior();
            return;
        }
        
        double distToPlayer = this.method_5739(nearestPlayer);
        
        // Despawn if player is too far
        if (distToPlayer > MAX_DESPAWN_DISTANCE) {
            this.method_31472();
            return;
        }
        
        // Try to vanish behind cover (not for observer)
        if (!isChase() && distToPlayer < MIN_STALK_DISTANCE && escalationLevel >= 1 && this.field_6011.method_12789(VARIANT) != 1) {
            tryVanishBehindCover(nearestPlayer);
        }
        
        // Check if player is looking at us
        boolean playerLooking = isPlayerLookingAtMe(nearestPlayer);

        // Always face the player
        method_5988().method_6226(nearestPlayer, 360.0F, 60.0F);

        if (this.field_6011.method_12789(VARIANT) == 1) {
            // Observer: stalks, then attacks in cycles
            handleObserverBehavior(nearestPlayer, distToPlayer);
        } else if (this.field_6011.method_12789(VARIANT) == 2) {
            // Watcher: sits still, never attacks, just watches
            handleWatcherBehavior(nearestPlayer, distToPlayer);
        } else if (playerLooking) {
            // FREEZE - dont move when player looks
            ticksSinceSeen = 0;
            handlePlayerLooking(nearestPlayer, distToPlayer);
        } else {
            // FOLLOW - player isnt looking, move toward them
            ticksSinceSeen++;
            handlePlayerNotLooking(nearestPlayer, distToPlayer);
        }
        
        // Escalating behaviors
        if (escalationLevel >= 1 && soundCooldown <= 0 && method_59922().method_43057() < 0.3f) {
            playStalkingSound(nearestPlayer);
            soundCooldown = 100 + method_59922().method_43048(200);
        }
        
        // 20% per ready tick at level 2 or above, then a cooldown of 200 to 599 ticks. The
        // cooldown is set even if manipulateEnvironment finds nothing to change.
        if (escalationLevel >= 2 && envCooldown <= 0 && method_59922().method_43057() < 0.2f) {
            manipulateEnvironment(nearestPlayer);
            envCooldown = 200 + method_59922().method_43048(400);
        }
        
        // Quick appear behind player - common trick
        if (escalationLevel >= 2 && appearBehindCooldown <= 0 && method_59922().method_43057() < 0.08f
            && distToPlayer > 5) {
            quickAppearBehind(nearestPlayer);
            appearBehindCooldown = 400 + method_59922().method_43048(600);
        }
        
        // Chase mode
        if (isChase()) {
            handleChaseMode(nearestPlayer, distToPlayer);
        }
    }
    
    private void updateEscalationLevel() {
        // Without a method_8503 result, the cached level, possibly loaded from NBT, stays in use.
        MinecraftServer server = method_37908().method_8503();
        if (server == null) return;
        int level = StalkerWorldState.getServerState(server).getEscalationLevel();
        if (level != escalationLevel) {
            escalationLevel = level;
            this.field_6011.method_12778(ESCALATION_LEVEL, level);
        }
    }

    /**
     * Turning the mode on pins the current block as the origin and sets skipRemoveFade for good.
     * Passing false only clears the tracked flag and leaves the other settings as they were.
     */
    public void setWindowWatching(boolean watching) {
        this.field_6011.method_12778(IS_WINDOW_WATCHING, watching);
        if (watching) {
            windowWatcherTimer = 0;
            windowWatcherOrigin = this.method_24515();
            this.method_5942().method_6340();
            this.method_6125(0.0f);
            this.method_18799(class_243.field_1353);
            this.method_5875(true);
            this.method_5684(true);
            skipRemoveFade = true;
        }
    }

    public boolean isWindowWatching() {
        return this.field_6011.method_12789(IS_WINDOW_WATCHING);
    }

    /**
     * Turning the mode on stops movement; peekShakeTicks is not reset, so a second activation on
     * the same instance resumes from the old count.
     */
    public void setPeekEvent(boolean peek) {
        this.field_6011.method_12778(IS_PEEK_EVENT, peek);
        if (peek) {
            this.method_5942().method_6340();
            this.method_18799(class_243.field_1353);
            this.method_6125(0.0f);
        }
    }

    public boolean isPeekEvent() {
        return this.field_6011.method_12789(IS_PEEK_EVENT);
    }

    /**
     * There are four exits. With no class_1657, the timer must exceed 500. A distance of 3 or less
     * ends the mode immediately. Forty consecutive looked-at ticks end it, but only in a
     * class_3218. A timer of 500 or more ends it when a class_1657 is present, so that case ends
     * at 500 and the empty case at 501.
     */
    private void tickWindowWatcher() {
        windowWatcherTimer++;
        // Keep statue in one place
        if (windowWatcherOrigin != null && !method_24515().equals(windowWatcherOrigin)) {
            this.method_5814(windowWatcherOrigin.method_10263() + 0.5, windowWatcherOrigin.method_10264(), windowWatcherOrigin.method_10260() + 0.5);
        }
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_6125(0.0f);

        class_1657 nearestPlayer = method_37908().method_18460(this, BASE_FOLLOW_RANGE);
        if (nearestPlayer == null) {
            if (windowWatcherTimer > 500) this.method_31472();
            return;
        }

        double distToPlayer = this.method_5739(nearestPlayer);
        if (distToPlayer <= 3.0) {
            // Player is right next to us - vanish
            this.method_31472();
            return;
        }

        // Always look at nearest player
        method_5988().method_6226(nearestPlayer, 360.0F, 60.0F);
        this.method_36456(field_6283);
        this.method_5847(field_6283);

        // If player keeps looking at us for 2 seconds, vanish
        if (isPlayerLookingAtMe(nearestPlayer)) {
            windowWatcherLookTicks++;
            // The class_3218 pattern only gates the removal; the bound variable itself is not
            // used.
            if (windowWatcherLookTicks >= 40 && method_37908() instanceof class_3218 sw) {
                this.method_31472();
                return;
            }
        } else {
            windowWatcherLookTicks = 0;
        }

        if (windowWatcherTimer >= 500) {
            this.method_31472();
        }
    }

    /**
     * Every third tick of the first 140, x and z shift by a uniform amount in [-0.04, 0.04). The
     * shifts add up as a random walk rather than returning to a centre. There are 46 shifts before
     * method_31472 is called on the 141st call.
     */
    private void tickPeekEvent() {
        if (peekShakeTicks < 140) {
            peekShakeTicks++;
            if (method_37908() instanceof class_3218 sw && peekShakeTicks % 3 == 0) {
                double jx = (method_59922().method_43058() - 0.5) * 0.08;
                double jz = (method_59922().method_43058() - 0.5) * 0.08;
                this.method_5814(this.method_23317() + jx, this.method_23318(), this.method_23321() + jz);
            }
            this.method_5942().method_6340();
            this.method_18799(class_243.field_1353);
            this.method_6125(0.0f);
            class_1657 nearest = method_37908().method_18460(this, BASE_FOLLOW_RANGE);
            if (nearest != null) {
                method_5988().method_6226(nearest, 360.0F, 60.0F);
                this.method_36456(field_6283);
                this.method_5847(field_6283);
            }
        } else {
            // Done shaking - vanish
            this.method_31472();
        }
    }
    
    /**
     * Each tick has a 5% chance. The current path is stopped even when the candidate is rejected.
     * The candidate's x and z offsets run from -10 to 9 at the same y, and it needs an empty block
     * over a method_51367 floor.
     */
    private void handleWanderingBehavior() {
        // Wanders aimlessly when no players nearby
        if (method_59922().method_43057() < 0.05f) {
            this.method_5942().method_6340();
            
            class_2338 randomPos = method_24515().method_10069(
                method_59922().method_43048(20) - 10, 0, method_59922().method_43048(20) - 10
            );
            
            if (method_37908().method_8320(randomPos).method_26215() &&
                method_37908().method_8320(randomPos.method_10074()).method_51367()) {
                this.method_5942().method_6337(randomPos.method_10263() + 0.5, randomPos.method_10264(), randomPos.method_10260() + 0.5, SLOW_SPEED);
            }
        }
    }
    
    /**
     * Both tests also require method_6057. The observer counts as looked at when a 64-block ray
     * from the eyes along the look vector hits its bounding box. The others use a dot product
     * above 0.5 between the look vector and the direction to this entity's eyes, which is within
     * about 60 degrees of the view direction.
     */
    private boolean isPlayerLookingAtMe(class_1657 player) {
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        if (this.field_6011.method_12789(VARIANT) == 1) {
            class_243 from = player.method_33571();
            class_243 to = from.method_1019(lookVec.method_1021(64.0));
            Optional<class_243> hit = this.method_5829().method_992(from, to);
            return hit.isPresent() && this.method_6057(player);
        }
        class_243 toEntity = this.method_33571().method_1020(player.method_33571()).method_1029();
        double dot = lookVec.method_1026(toEntity);
        return dot > 0.5 && this.method_6057(player);
    }
    
    private void handlePlayerLooking(class_1657 player, double dist) {
        // FREEZE in place - dont pathfind
        this.method_32314();
        this.setIsFrozen(true);
        this.setIsStalking(false);
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_6125(0.0f);
        
        // Track freeze time for "does it move?" behavior
        frozenTicks++;
        
        // Does not move when looked at — stays perfectly still
        if (frozenTicks == 1) {
            // Snap to rounded coordinates so entity does not move while frozen
            this.method_5814(Math.round(this.method_23317()), this.method_23318(), Math.round(this.method_23321()));
        }
        
        // After 2 seconds of being looked at, appear behind the player
        if (frozenTicks > 40) {
            // Attack if player is very close
            if (dist < 3.0) {
                this.method_6121(player);
            }
            
            // If dist is below 3, the attack comes first. Its override may already call
            // tryVanishBehindCover before this teleport runs.
            quickAppearBehind(player);
            frozenTicks = -20; // Reset with cooldown
        }
    }
    
    private void handlePlayerNotLooking(class_1657 player, double dist) {
        // The stalking flag is read before being set, so the block below runs only on the tick the
        // entity switches from not stalking to stalking. It registers in ACTIVE_STALKERS and fires
        // the SPAWN event.
        boolean wasStalking = isStalking();
        this.setIsFrozen(false);
        this.setIsStalking(true);

        // Fire spawn event when stalking begins
        if (!wasStalking) {
            ACTIVE_STALKERS.put(player.method_5667(), this);
            StalkerEvents.SPAWN.invoker().onStalkerSpawn(method_37908(), method_24515(), player);
            // Music plays at most once per session across all default-variant instances, because
            // both the per-instance and the static flag are checked and then set.
            if (!hasPlayedSpawnMusic && !spawnMusicPlayedThisSession && this.field_6011.method_12789(VARIANT) == 0) {
                spawnMusicPlayedThisSession = true;
                hasPlayedSpawnMusic = true;
                method_37908().method_8396(null, method_24515(), ModSounds.ENTITY_SPAWN_MUSIC, class_3419.field_15247, 0.6f, 1.0f);
            }
        }
        
        // Reset freeze
        if (frozenTicks > 0) frozenTicks = 0;
        else if (frozenTicks > -10) frozenTicks = -10;
        
        // MOVE toward player
        double speed = escalationLevel >= 2 ? FAST_SPEED : (escalationLevel >= 1 ? 0.3 : SLOW_SPEED);
        this.method_5942().method_6335(player, speed);
        this.method_6125((float) speed);
        
        // Check for melee hit
        if (dist < CHASE_ATTACK_RANGE) {
            this.method_6121(player);
            quickAppearBehind(player); // Always quick-appear after attack
        }
        
        // Catch up / teleport behind if too far
        if (dist > TELEPORT_DISTANCE && teleportCooldown <= 0) {
            teleportBehindPlayer(player);
            // Level 0 gives 200 ticks and level 2 gives 120. Level 5 and above give 0 or a
            // negative value, which the ready check treats as immediately available.
            teleportCooldown = 200 - (escalationLevel * 40);
        }
        
        // Peek out from cover
        if (escalationLevel >= 1 && dist < 20.0 && dist > 5.0 && method_59922().method_43057() < 0.1f) {
            peekFromCover(player);
        }
    }

    private void handleObserverBehavior(class_1657 player, double dist) {
        // Always face the player
        method_5988().method_6226(player, 360.0F, 60.0F);
        this.method_36456(field_6283);
        this.method_5847(field_6283);

        boolean playerLooking = isPlayerLookingAtMe(player);

        // In phase one, the observer paths at 0.25 while unwatched and stands still while the ray
        // test reports it is seen. Phase two ignores being watched entirely.
        if (observerStalkTicks < 60) {
            // Phase 1: Observer creeps toward player, freezing while watched
            observerStalkTicks++;
            this.method_6125(0.25f);
            if (!playerLooking) {
                // Move toward player when not being watched
                this.method_5942().method_6335(player, 0.25);
            } else {
                // Frozen while being watched
                this.method_5942().method_6340();
                this.method_18799(class_243.field_1353);
            }
        } else if (observerAttackTicks < 100) {
            // Phase 2: Chase - walk toward player and attack
            observerAttackTicks++;
            this.method_5942().method_6335(player, 0.5);
            this.method_6125(0.5f);
            if (dist < 2.0) {
                this.method_6121(player);
            }
        } else {
            // Reset cycle
            observerStalkTicks = 0;
            observerAttackTicks = 0;
        }
    }

    private void handleWatcherBehavior(class_1657 player, double dist) {
        // Always face the player
        method_5988().method_6226(player, 360.0F, 60.0F);
        this.method_36456(field_6283);
        this.method_5847(field_6283);
        // Completely still - never moves, never attacks
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_6125(0.0f);
        // Despawn at distance
        if (dist > MAX_DESPAWN_DISTANCE) {
            this.method_31472();
        }
    }
    
    private void tryVanishBehindCover(class_1657 player) {
        // The cooldown and the VANISH event happen before the search, so both occur even when no
        // cover spot is found.
        if (vanishCooldown > 0) return;
        vanishCooldown = 100;
        StalkerEvents.VANISH.invoker().onStalkerVanish(method_37908(), method_24515(), player);
        
        class_2338 entityPos = this.method_24515();
        class_2338 targetPos = null;
        
        // Scans a 7 by 7 square at the same y, excluding the centre, with x outer and z inner. The
        // first match wins, so spots at lower x are preferred.
        for (int dx = -3; dx <= 3 && targetPos == null; dx++) {
            for (int dz = -3; dz <= 3 && targetPos == null; dz++) {
                if (dx == 0 && dz == 0) continue;
                
                class_2338 checkPos = entityPos.method_10069(dx, 0, dz);
                
                if (isGoodCoverPosition(checkPos, player)) {
                    targetPos = checkPos;
                }
            }
        }
        
        if (targetPos != null) {
            this.method_6082(targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5, false);
            this.method_18799(class_243.field_1353);
        }
    }
    
    /**
     * A spot qualifies when it is empty, has a method_51367 floor and an empty block above. The
     * block one more step away from the player on each axis must also be method_51367. Example:
     * spot (5, y, 2) with the player at (0, y, 2) checks (6, y, 2).
     */
    private boolean isGoodCoverPosition(class_2338 pos, class_1657 player) {
        if (!method_37908().method_8320(pos).method_26215()) return false;
        if (!method_37908().method_8320(pos.method_10074()).method_51367()) return false;
        if (!method_37908().method_8320(pos.method_10084()).method_26215()) return false;
        
        class_2338 behindBlock = pos.method_10069(
            Integer.signum(pos.method_10263() - player.method_24515().method_10263()),
            0,
            Integer.signum(pos.method_10260() - player.method_24515().method_10260())
        );
        
        return method_37908().method_8320(behindBlock).method_51367();
    }
    
    /**
     * The target is 1.5 blocks toward the player at the entity's own y. Nothing happens, creak
     * included, unless that block is empty over a method_51367 floor.
     */
    private void peekFromCover(class_1657 player) {
        if (peekCooldown > 0) return;
        peekCooldown = 100 + method_59922().method_43048(100);
        
        class_243 toPlayer = player.method_19538().method_1020(this.method_19538()).method_1029();
        class_243 peekPos = this.method_19538().method_1019(toPlayer.method_1021(1.5));
        peekPos = new class_243(peekPos.method_10216(), this.method_23318(), peekPos.method_10215());
        
        class_2338 peekBlock = class_2338.method_49638(peekPos);
        if (method_37908().method_8320(peekBlock).method_26215() && 
            method_37908().method_8320(peekBlock.method_10074()).method_51367()) {
            this.method_5942().method_6337(peekPos.method_10216(), peekPos.method_10214(), peekPos.method_10215(), 0.1);
            
            if (method_59922().method_43057() < 0.3f && escalationLevel >= 1) {
                this.method_5783(ModSounds.STALKER_DOOR_CREAK,
                    0.7f, 0.8f + method_59922().method_43057() * 0.4f);
            }
        }
    }
    
    /**
     * The look vector keeps its vertical part, so looking down shortens the horizontal offset.
     * Looking straight down gives an offset of 0, which is the player's own x and z. After a
     * successful teleport, a non-chasing entity has a 30% chance of being removed.
     */
    private void quickAppearBehind(class_1657 player) {
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        class_243 behind = player.method_19538().method_1020(lookVec.method_1021(2.5));
        behind = new class_243(behind.method_10216(), player.method_23318(), behind.method_10215());
        
        class_2338 pos = class_2338.method_49638(behind);
        if (method_37908().method_8320(pos).method_26215() && 
            method_37908().method_8320(pos.method_10074()).method_51367()) {
            this.method_6082(behind.method_10216(), behind.method_10214(), behind.method_10215(), false);
            if (this.field_6011.method_12789(VARIANT) != 1) {
                this.method_5783(ModSounds.STALKER_DISCOVER,
                    0.5f, 0.6f + method_59922().method_43057() * 0.4f);
            }

            // Flee after surprising
            if (!isChase() && method_59922().method_43057() < 0.3f) {
                this.method_31472();
            }
        }
    }
    
    private void teleportBehindPlayer(class_1657 player) {
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        
        // Place behind player
        class_243 behind = player.method_19538().method_1020(lookVec.method_1021(3 + method_59922().method_43058() * 5));
        behind = new class_243(behind.method_10216(), player.method_23318(), behind.method_10215());
        
        class_2338 pos = class_2338.method_49638(behind);
        if (method_37908().method_8320(pos).method_26215() && 
            method_37908().method_8320(pos.method_10074()).method_51367()) {
            this.method_6082(behind.method_10216(), behind.method_10214(), behind.method_10215(), false);
            if (this.field_6011.method_12789(VARIANT) != 1) {
                this.method_5783(ModSounds.STALKER_DISCOVER,
                    0.3f, 0.8f + method_59922().method_43057() * 0.4f);
            }
        }
    }
    
    /**
     * Sounds play at the player's block, not at the entity's. Case 3 is only rolled at level 2 or
     * above. Because the only caller requires level 1, the level checks in cases 1 and 2 always
     * pass from there.
     */
    private void playStalkingSound(class_1657 player) {
        if (method_37908() instanceof class_3218 serverWorld) {
            switch (method_59922().method_43048(escalationLevel >= 2 ? 4 : 3)) {
                case 0:
                    serverWorld.method_8396(null, player.method_24515(),
                        ModSounds.STALKER_FOOTSTEPS,
                        class_3419.field_15256, 0.4f, 0.7f + method_59922().method_43057() * 0.6f);
                    break;
                case 1:
                    if (escalationLevel >= 1) {
                        serverWorld.method_8396(null, player.method_24515(),
                            ModSounds.STALKER_BREATHING,
                            class_3419.field_15256, 0.3f, 0.5f + method_59922().method_43057() * 0.5f);
                    }
                    break;
                case 2:
                    if (escalationLevel >= 1) {
                        serverWorld.method_8396(null, player.method_24515(),
                            ModSounds.STALKER_WHISPER,
                            class_3419.field_15256, 0.2f, 0.8f + method_59922().method_43057() * 0.4f);
                    }
                    break;
                case 3:
                    if (escalationLevel >= 2) {
                        serverWorld.method_8396(null, player.method_24515(),
                            ModSounds.STALKER_DISTORTION,
                            class_3419.field_15256, 0.3f, 0.5f + method_59922().method_43057());
                    }
                    break;
            }
        }
    }
    
    /**
     * The origin is a random block with x and z offsets from -10 to 9 and y from -2 to 2 around
     * the player. Cases 3 and 4 are only rolled at level 3 or above. Each action checks the block
     * itself, so most rolls change nothing.
     */
    private void manipulateEnvironment(class_1657 player) {
        class_2338 origin = player.method_24515().method_10069(
            method_59922().method_43048(20) - 10,
            method_59922().method_43048(5) - 2,
            method_59922().method_43048(20) - 10
        );
        
        class_2680 state = method_37908().method_8320(origin);
        class_2248 block = state.method_26204();
        
        switch (method_59922().method_43048(escalationLevel >= 3 ? 5 : 3)) {
            case 0:
                toggleDoor(origin, block, state, player);
                break;
            case 1:
                extinguishTorch(origin, block, state);
                break;
            case 2:
                rummageChest(origin, block, state, player);
                break;
            case 3:
                moveBlock(origin, block, state);
                break;
            case 4:
                triggerRedstone(origin);
                break;
        }
    }
    
    private void toggleDoor(class_2338 pos, class_2248 block, class_2680 state, class_1657 player) {
        if (block instanceof class_2323 door) {
            StalkerEvents.MANIPULATE_BLOCK.invoker().onStalkerManipulateBlock(method_37908(), method_24515(), player, pos);
            // Flips only the field_10945 property of the state found at pos and writes it back
            // with method_8501.
            boolean isOpen = state.method_11654(class_2323.field_10945);
            method_37908().method_8501(pos, state.method_11657(class_2323.field_10945, !isOpen));
            method_37908().method_8396(null, pos, class_3417.field_14664,
                class_3419.field_15245, 0.5f, 0.6f);
            
            if (method_59922().method_43057() < 0.4f) {
                this.method_5783(ModSounds.STALKER_DOOR_CREAK,
                    0.5f, 0.7f);
            }
        }
    }
    
    private void extinguishTorch(class_2338 pos, class_2248 block, class_2680 state) {
        // Any of the four listed blocks is replaced by field_10124's default state, followed by 5
        // field_11251 particles in a class_3218.
        if (block == class_2246.field_10336 || 
            block == class_2246.field_10099 ||
            block == class_2246.field_22092 ||
            block == class_2246.field_22093) {
            StalkerEvents.MANIPULATE_BLOCK.invoker().onStalkerManipulateBlock(method_37908(), method_24515(), null, pos);
            method_37908().method_8501(pos, class_2246.field_10124.method_9564());
            
            if (method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11251,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    5, 0.2, 0.2, 0.2, 0.02);
            }
        }
    }
    
    private void rummageChest(class_2338 pos, class_2248 block, class_2680 state, class_1657 player) {
        // Needs both a class_2281 block and a class_2595 block entity, and then only plays a
        // sound; the block itself is left as it is.
        if (block instanceof class_2281 && method_37908().method_8321(pos) instanceof class_2595 chest) {
            // Play chest sound
            this.method_5783(ModSounds.STALKER_CHEST_MOVE,
                0.5f, 0.7f + method_59922().method_43057() * 0.6f);
        }
    }
    
    private void moveBlock(class_2338 pos, class_2248 block, class_2680 state) {
        if (block == class_2246.field_10445 || 
            block == class_2246.field_9989 ||
            block == class_2246.field_10340 ||
            block == class_2246.field_10115 ||
            block == class_2246.field_10508 ||
            block == class_2246.field_10474 ||
            block == class_2246.field_10566 ||
            block == class_2246.field_10255 ||
            block == class_2246.field_10102 ||
            block == class_2246.field_10534) {
            // Neighbours are tried in array order. The first one that is empty with a method_51367
            // floor receives the state, and the original spot becomes field_10124. For the upper
            // neighbour, that floor is the block being moved.
            class_2338[] adjacent = {
                pos.method_10095(), pos.method_10072(), pos.method_10078(), pos.method_10067(), pos.method_10084(), pos.method_10074()
            };
            
            for (class_2338 adj : adjacent) {
                if (method_37908().method_8320(adj).method_26215() &&
                    method_37908().method_8320(adj.method_10074()).method_51367()) {
                    method_37908().method_8501(adj, state);
                    method_37908().method_8501(pos, class_2246.field_10124.method_9564());
                    break;
                }
            }
        }
    }
    
    
    /**
     * Visits 11 × 11 × 5 = 605 positions. For blocks that are instances of the three listed types,
     * it calls method_8408 and method_8452 without changing any state.
     */
    private void triggerRedstone(class_2338 pos) {
        // Update redstone components around the position
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    class_2338 check = pos.method_10069(dx, dy, dz);
                    class_2680 state = method_37908().method_8320(check);
                    if (state.method_26204() instanceof class_2312 ||
                        state.method_26204() instanceof class_2453 ||
                        state.method_26204() instanceof class_2457) {
                        method_37908().method_8408(check, state.method_26204());
                        method_37908().method_8452(check, state.method_26204());
                    }
                }
            }
        }
    }
    
    public boolean isStalking() {
        return this.field_6011.method_12789(IS_STALKING);
    }
    
    @Override
    public boolean method_32314() {
        return this.field_6011.method_12789(IS_FROZEN);
    }
    
    public int getEscalationLevel() {
        return this.field_6011.method_12789(ESCALATION_LEVEL);
    }
    
    public void setIsStalking(boolean stalking) {
        this.field_6011.method_12778(IS_STALKING, stalking);
    }
    
    public void setIsFrozen(boolean frozen) {
        this.field_6011.method_12778(IS_FROZEN, frozen);
    }

    public int getVariant() {
        return this.field_6011.method_12789(VARIANT);
    }

    public void setVariant(int variant) {
        this.field_6011.method_12778(VARIANT, variant);
    }

    /**
     * Returns false for every distance.
     */
    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    /**
     * True when the argument is below 16384, which is 128 squared.
     */
    @Override
    public boolean method_5640(double distance) {
        return distance < 128 * 128;
    }

    @Override
    public class_238 method_5830() {
        // Grows the method_5829 box by 3 on every side.
        return this.method_5829().method_1014(3);
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5675() {
        return false;
    }

    
    // Custom sounds
    @Override
    protected class_3414 method_5994() {
        return null; // No ambient sounds
    }
    
    @Override
    protected class_3414 method_6011(class_1282 source) {
        return null;
    }
    
    @Override
    protected class_3414 method_6002() {
        return null;
    }
    
    @Override
    public void method_6078(class_1282 source) {
        // The fade and cleanup path applies only when skipRemoveFade is off and the entity is not
        // a window watcher, WATCHER type or statue. The observer and watcher variants just drop
        // their map entry. stalkTarget may be null, in which case the instanceof test is false and
        // nothing is removed.
        if (!skipRemoveFade && !this.field_6011.method_12789(IS_WINDOW_WATCHING) && this.method_5864() != ModEntities.WATCHER && !this.field_6011.method_12789(IS_STATUE)) {
            if (this.field_6011.method_12789(VARIANT) != 0) {
                // Non-default variant death - skip fade, just disappear
                if ((Object) stalkTarget instanceof class_1657 p) ACTIVE_STALKERS.remove(p.method_5667());
                super.method_6078(source);
                return;
            }
            // Sends a class_2770 for three fixed ids to every class_3222 in this class_3218. It
            // then stops the spawn music id and sends each of them a class_2767 for the fade sound
            // at their own position.
            if (method_37908() instanceof class_3218 serverWorld) {
                // Stop music and sounds for all players in this world
                class_2960[] stopSounds = {
                    class_2960.method_60655("jaltanor_stalker", "you_used_to_be_happy"),
                    class_2960.method_60655("jaltanor_stalker", "you_used_to_be_happy_background"),
                    class_2960.method_60655("jaltanor_stalker", "please_stay_with_me")
                };
                for (class_2960 id : stopSounds) {
                    class_2770 stopPacket = new class_2770(id, class_3419.field_15247);
                    for (class_3222 p : serverWorld.method_18456()) {
                        p.field_13987.method_14364(stopPacket);
                    }
                }
                // Stop spawn music for all players and play fade
                class_2960 entityMusicId = class_2960.method_60655("jaltanor_stalker", "entity_spawn_music");
                for (class_3222 p : serverWorld.method_18456()) {
                    p.field_13987.method_14364(new class_2770(entityMusicId, class_3419.field_15247));
                    p.field_13987.method_14364(new class_2767(
                        class_6880.method_40223(ModSounds.ENTITY_SPAWN_MUSIC_FADE),
                        class_3419.field_15247,
                        p.method_23317(), p.method_23318(), p.method_23321(), 0.6F, 1.0F,
                        serverWorld.method_8409().method_43055()));
                }
            }
            // Removes the entry for the last target's key even if a different instance is now
            // mapped to it.
            if ((Object) stalkTarget instanceof class_1657 p) ACTIVE_STALKERS.remove(p.method_5667());
            method_37908().method_8396(null, method_24515(), ModSounds.STALKER_DISCOVER, method_5634(), 0.3f, 0.3f);
            // The item drops only when method_5529 of the source is a class_1657.
            if (source.method_5529() instanceof class_1657) {
                // Drop discovery item
                method_5706(class_1802.field_8477);
            }
            super.method_6078(source);
            return;
        }
        super.method_6078(source);
    }
    
    @Override
    public void method_5652(class_2487 nbt) {
        // Saves seven values. Frozen, stalking, facing angle, the window and peek flags, and the
        // per-instance counters other than vanishCooldown are not saved.
        super.method_5652(nbt);
        nbt.method_10569("VanishCooldown", vanishCooldown);
        nbt.method_10569("EscalationLevel", escalationLevel);
        nbt.method_10569("Variant", this.getVariant());
        nbt.method_10556("IsChase", this.field_6011.method_12789(IS_CHASE));
        nbt.method_10569("ImageIndex", this.field_6011.method_12789(IMAGE_INDEX));
        nbt.method_10556("IsStatue", this.field_6011.method_12789(IS_STATUE));
        nbt.method_10556("ForestSpawned", this.field_6011.method_12789(FOREST_SPAWNED));
    }
    
    @Override
    public void method_5749(class_2487 nbt) {
        // Each key is read only if present, so a missing key keeps the constructor value. A saved
        // Variant overrides the variant the entity type set.
        super.method_5749(nbt);
        if (nbt.method_10545("VanishCooldown")) vanishCooldown = nbt.method_10550("VanishCooldown");
        if (nbt.method_10545("EscalationLevel")) escalationLevel = nbt.method_10550("EscalationLevel");
        if (nbt.method_10545("Variant")) this.setVariant(nbt.method_10550("Variant"));
        if (nbt.method_10545("IsChase")) this.setChase(nbt.method_10577("IsChase"));
        if (nbt.method_10545("ImageIndex")) this.field_6011.method_12778(IMAGE_INDEX, nbt.method_10550("ImageIndex"));
        if (nbt.method_10545("IsStatue")) this.field_6011.method_12778(IS_STATUE, nbt.method_10577("IsStatue"));
        if (nbt.method_10545("ForestSpawned")) this.field_6011.method_12778(FOREST_SPAWNED, nbt.method_10577("ForestSpawned"));
    }

    /**
     * Walks outward along the horizontal look direction from 3 to 30 blocks. Rings of spread 0 to
     * 3 visit only perimeter cells: 1, 8, 16 and 24, so 49 columns per distance. Each column has 7
     * heights, for up to 9604 candidates. The first candidate that passes spawns an OBSERVER and
     * returns true.
     */
    public static boolean spawnObserverInDarkArea(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        class_2338.class_2339 mut = new class_2338.class_2339();

        for (int dist = 3; dist <= 30; dist++) {
            for (int spread = 0; spread <= 3; spread++) {
                for (int ox = -spread; ox <= spread; ox++) {
                    for (int oz = -spread; oz <= spread; oz++) {
                        if (Math.abs(ox) != spread && Math.abs(oz) != spread) continue;
                        // The (int) cast truncates toward zero, so -3.7 becomes -3 rather than -4.
                        int x = (int)(playerPos.method_10263() + lookVec.field_1352 * dist + ox);
                        int z = (int)(playerPos.method_10260() + lookVec.field_1350 * dist + oz);
                        for (int dy = -3; dy <= 3; dy++) {
                            mut.method_10103(x, playerPos.method_10264() + dy, z);
                            if (!world.method_8320(mut).method_26215()) continue;
                            if (!world.method_8320(mut.method_10084()).method_26215()) continue;
                            if (!world.method_8320(mut.method_10074()).method_51367()) continue;

                            // Rejects candidates whose method_22339 value is above 3.
                            if (world.method_22339(mut) > 3) continue;

                            // Check line of sight - no blocks between player and spawn pos
                            class_243 rayFrom = player.method_33571();
                            class_243 rayTo = class_243.method_24953(mut);
                            class_3965 hit = world.method_17742(
                                new class_3959(rayFrom, rayTo,
                                    class_3959.class_3960.field_17558,
                                    class_3959.class_242.field_1348, player));
                            // The candidate is rejected if the ray from the eyes hits a block
                            // other than the candidate itself; a field_1333 result means the ray
                            // reached its end without a hit.
                            if (hit.method_17783() != class_239.class_240.field_1333 && !hit.method_17777().equals(mut)) continue;

                            // The spawn position is one block above the tested block. A null
                            // result fails the instanceof test, and the search continues.
                            StalkerEntity observer = ModEntities.OBSERVER.method_47821(world,
                                mut.method_10084(), class_3730.field_16467);
                            if (observer instanceof StalkerEntity) {
                                observer.setIsStalking(true);
                                observer.setFacingAngle(180);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    public boolean isChase() {
        return this.field_6011.method_12789(IS_CHASE);
    }

    public void setChase(boolean chase) {
        this.field_6011.method_12778(IS_CHASE, chase);
    }

    public int getImageIndex() {
        return this.field_6011.method_12789(IMAGE_INDEX);
    }

    public int getFacingAngle() {
        return this.field_6011.method_12789(FACING_ANGLE);
    }

    public void setFacingAngle(int angle) {
        this.field_6011.method_12778(FACING_ANGLE, angle);
    }

    /**
     * Searches a ring 2 to 10 blocks out around the player, at heights 0 to 5 above the player's
     * block, for any of eight listed block types. It aims 2 blocks past the matching block along
     * the line from the player. findSafeGround must succeed there; otherwise the scan moves on.
     */
    public boolean peekBehindTree(class_1657 player) {
        class_1937 world = method_37908();
        class_2338 center = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();

        for (int dx = -10; dx <= 10; dx++) {
            for (int dz = -10; dz <= 10; dz++) {
                int distSq = dx * dx + dz * dz;
                if (distSq < 4 || distSq > 100) continue;
                for (int dy = 0; dy < 6; dy++) {
                    mut.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = world.method_8320(mut);
                    if (state.method_27852(class_2246.field_10431) || state.method_27852(class_2246.field_10511) ||
                        state.method_27852(class_2246.field_10037) || state.method_27852(class_2246.field_10306) ||
                        state.method_27852(class_2246.field_10010) || state.method_27852(class_2246.field_10533) ||
                        state.method_27852(class_2246.field_37545) || state.method_27852(class_2246.field_42729)) {
                        class_2338 logPos = mut.method_10062();
                        class_243 logVec = class_243.method_24953(logPos);
                        class_243 awayFromPlayer = logVec.method_1020(player.method_19538()).method_1029();
                        class_243 behind = logVec.method_1019(awayFromPlayer.method_1021(2.0));
                        class_2338 safePos = findSafeGround(world, class_2338.method_49638(behind));
                        if (safePos != null) {
                            this.method_6082(safePos.method_10263() + 0.5, safePos.method_10264(), safePos.method_10260() + 0.5, false);
                            this.setFacingAngle(180);
                            this.method_5942().method_6340();
                            this.method_18799(class_243.field_1353);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries y offsets 0, -1, -2, -3 and -4 from pos. It returns an immutable copy of the first
     * empty block over a method_51367 floor, or null.
     */
    private static class_2338 findSafeGround(class_1937 world, class_2338 pos) {
        class_2338.class_2339 mut = pos.method_25503();
        for (int y = 0; y > -5; y--) {
            mut.method_33098(pos.method_10264() + y);
            if (world.method_8320(mut).method_26215() && world.method_8320(mut.method_10074()).method_51367()) {
                return mut.method_10062();
            }
        }
        return null;
    }

    private void handleChaseMode(class_1657 player, double dist) {
        chaseTicks++;
        // Ends after 401 ticks or when the target fails method_5805.
        if (!player.method_5805() || chaseTicks > 400) {
            this.method_31472();
            return;
        }
        this.setIsFrozen(false);
        this.setIsStalking(true);
        if (dist < CHASE_ATTACK_RANGE) {
            this.method_6121(player);
        }
        // First tries a spot 3 to 7 blocks ahead of the target. If that spot fails, it steps 8
        // blocks toward the target instead; for example, a distance of 20 drops to about 12, and
        // the step stops on the next tick.
        if (dist > CHASE_SPAWN_DISTANCE) {
            class_243 lookVec = player.method_5828(1.0F).method_1029();
            class_243 inFront = player.method_19538().method_1019(lookVec.method_1021(3 + method_59922().method_43058() * 4));
            inFront = new class_243(inFront.method_10216(), player.method_23318(), inFront.method_10215());
            class_2338 frontPos = class_2338.method_49638(inFront);
            if (method_37908().method_8320(frontPos).method_26215() &&
                method_37908().method_8320(frontPos.method_10074()).method_51367()) {
                this.method_6082(inFront.method_10216(), inFront.method_10214(), inFront.method_10215(), false);
                this.setFacingAngle(180);
                if (method_37908() instanceof class_3218 sw) {
                    sw.method_8396(null, frontPos, ModSounds.STALKER_DISCOVER,
                        class_3419.field_15251, 0.8f, 0.6f + method_59922().method_43057() * 0.4f);
                }
            } else {
                class_243 toPlayer = player.method_19538().method_1020(this.method_19538()).method_1029();
                class_243 closer = this.method_19538().method_1019(toPlayer.method_1021(CHASE_TELEPORT_STEP));
                class_2338 closerPos = class_2338.method_49638(closer);
                if (method_37908().method_8320(closerPos).method_26215() &&
                    method_37908().method_8320(closerPos.method_10074()).method_51367()) {
                    this.method_6082(closer.method_10216(), closer.method_10214(), closer.method_10215(), false);
                    this.setFacingAngle(180);
                }
            }
        }
        this.method_5942().method_6335(player, 0.45);
        this.method_6125(0.45f);
    }

    /**
     * Same as triggerChaseFromPending, plus ENTITY_SPAWN_MUSIC at the player's position; neither
     * method checks or sets the music flags.
     */
    public void triggerChase(class_1657 player) {
        triggerChaseCommon(player);
        if (method_37908() instanceof class_3218 sw) {
            sw.method_8396(null, player.method_24515(), ModSounds.ENTITY_SPAWN_MUSIC,
                class_3419.field_15247, 0.6f, 1.0f);
        }
    }

    public void triggerChaseFromPending(class_1657 player) {
        triggerChaseCommon(player);
    }

    /**
     * Arms the chase and resets its tick budget, then registers this instance for the player's
     * key, replacing any earlier entry. It plays the discover sound at volume 1.0 and fires the
     * SPAWN event.
     */
    private void triggerChaseCommon(class_1657 player) {
        this.setChase(true);
        chaseTicks = 0;
        this.setFacingAngle(180);
        ACTIVE_STALKERS.put(player.method_5667(), this);
        if (method_37908() instanceof class_3218 sw) {
            sw.method_8396(null, player.method_24515(), ModSounds.STALKER_DISCOVER,
                class_3419.field_15251, 1.0f, 0.5f);
        }
        StalkerEvents.SPAWN.invoker().onStalkerSpawn(method_37908(), method_24515(), player);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // The extra effects run only when the superclass reports success and the target is a
        // class_1657. The 50% vanish attempt still depends on vanishCooldown.
        boolean damaged = super.method_6121(target);
        if (damaged && target instanceof class_1657 player) {
            // Play sound on hit
            this.method_5783(ModSounds.STALKER_AMBIENT,
                0.4f, 0.6f + method_59922().method_43057() * 0.4f);
            // Half the time, vanish after hit
            if (method_59922().method_43057() < 0.5f) {
                tryVanishBehindCover(player);
            }
        }
        return damaged;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Sources failing method_60489, and those whose method_5526 is a class_1676, are rejected
        // before any damage is applied.
        if (!source.method_60489()) return false;
        if (source.method_5526() instanceof class_1676) return false;
        // Cap damage to prevent one-shots
        boolean damaged = super.method_5643(source, Math.min(amount, 4.0f));
        if (damaged && source.method_5529() instanceof class_1657 player) {
            if (this.field_6011.method_12789(VARIANT) == 1) {
                // Observer teleports randomly when hit
                teleportRandomNearby();
            } else {
                // Other stalker variants quick-appear behind on hit 70% chance
                if (method_59922().method_43057() < 0.7f) {
                    quickAppearBehind(player);
                }
            }
        }
        return damaged;
    }

    /**
     * Makes up to 20 random tries, with x and z offsets from -8 to 7 and y from -1 to 2. The first
     * empty block over a method_51367 floor wins; if none qualifies, the entity stays where it is.
     */
    private void teleportRandomNearby() {
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int attempt = 0; attempt < 20; attempt++) {
            mut.method_10101(method_24515().method_10069(method_59922().method_43048(16) - 8, method_59922().method_43048(4) - 1, method_59922().method_43048(16) - 8));
            if (method_37908().method_8320(mut).method_26215() &&
                method_37908().method_8320(mut.method_10074()).method_51367()) {
                this.method_6082(mut.method_10263() + 0.5, mut.method_10264(), mut.method_10260() + 0.5, false);
                return;
            }
        }
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Applies only to the default variant where field_9236 is false and none of the skip
        // conditions hold. Unlike method_6078, it sends to the single nearest class_3222 within 64
        // blocks, stopping eight sound ids and then playing the fade at that player's position.
        if (!method_37908().field_9236 && !skipRemoveFade && !this.field_6011.method_12789(IS_WINDOW_WATCHING)
            && this.method_5864() != ModEntities.WATCHER && !this.field_6011.method_12789(IS_STATUE)
            && this.field_6011.method_12789(VARIANT) == 0) {
            // Stop music for the nearest player
            class_2960[] stopIds = {
                ModSounds.ENTITY_SPAWN_MUSIC.method_14833(),
                ModSounds.STALKER_DISCOVER.method_14833(),
                ModSounds.STALKER_AMBIENT.method_14833(),
                ModSounds.STALKER_DISTORTION.method_14833(),
                ModSounds.YOU_USED_TO_BE_HAPPY.method_14833(),
                ModSounds.YOU_USED_TO_BE_HAPPY_BACKGROUND.method_14833(),
                ModSounds.PLEASE_STAY_WITH_ME.method_14833(),
                ModSounds.COME_OUTSIDE.method_14833()
            };
            class_1657 player = method_37908().method_18460(this, BASE_FOLLOW_RANGE);
            if (player instanceof class_3222 sp) {
                for (class_2960 id : stopIds) {
                    sp.field_13987.method_14364(new class_2770(id, class_3419.field_15247));
                }
                sp.field_13987.method_14364(new class_2767(
                    class_6880.method_40223(ModSounds.ENTITY_SPAWN_MUSIC_FADE),
                    class_3419.field_15247,
                    sp.method_23317(), sp.method_23318(), sp.method_23321(), 0.6F, 1.0F, method_59922().method_43055()));
            }
        }
        super.method_5650(reason);
    }
}
