/*
 * Drives a timed sequence of horror events for a Minecraft server and keeps their progress in a
 * saved-data object. Each call to tick(MinecraftServer) advances a world tick counter, settles
 * queued chase spawns and the one-time observer event, then walks the online players, counting
 * down per-player cooldowns held in PlayerState and firing events when tick thresholds from
 * ModConfig are reached. World-wide flags and part of each PlayerState are written to NBT in
 * method_75 and read back through fromNbt, which getServerState uses to load the instance.
 * Block-search helpers try a bounded number of random spots and do nothing when none fits.
 */
package com.jaltanor.stalker;

import com.jaltanor.stalker.command.DeveloperCommand;
import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.entity.DreamCoreDimensionHandler;
import com.jaltanor.stalker.entity.LocustEntity;
import com.jaltanor.stalker.entity.ObserverDimensionHandler;
import com.jaltanor.stalker.entity.PaleStalkerEntity;
import com.jaltanor.stalker.entity.StalkerEntity;
import com.jaltanor.stalker.entity.StaringPigEntity;
import com.jaltanor.stalker.network.CheatPunishmentS2CPayload;
import com.jaltanor.stalker.network.DeleteThisModS2CPayload;
import com.jaltanor.stalker.network.WindowWatcherS2CPayload;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2389;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2508;
import net.minecraft.class_2527;
import net.minecraft.class_2551;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_8242;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Extends class_18 and overrides method_75 for saving; getServerState pairs the no-argument
 * constructor and fromNbt as the two ways an instance comes into being, and most mutators below
 * follow their change with a call to method_80.
 */
public class StalkerWorldState extends class_18 {

    /**
     * Looked up with contains() on the block of each scanned state in swapFurniture, so only
     * membership matters. Set.of throws IllegalArgumentException at class initialisation if the
     * same block is listed twice, so any entry added must be new.
     */
    private static final Set<class_2248> FURNITURE_BLOCKS = Set.of(
        // Blocks that may be swapped around by the furniture swap event
        class_2246.field_10034,
        class_2246.field_10380,
        class_2246.field_10443,
        class_2246.field_9980,
        class_2246.field_10181,
        class_2246.field_16333,
        class_2246.field_16334,
        class_2246.field_10504,
        class_2246.field_10485,
        class_2246.field_10535,
        class_2246.field_10105,
        class_2246.field_10414,
        class_2246.field_10333,
        class_2246.field_10593,
        class_2246.field_16328,
        class_2246.field_16330,
        class_2246.field_17563,
        class_2246.field_16335,
        class_2246.field_16337,
        class_2246.field_10083,
        class_2246.field_16336,
        class_2246.field_16331,
        class_2246.field_16329
    );

    /**
     * Counted once per tick() call; every time threshold in the class is compared against it with
     * >=, so an event due at N fires on the first tick where the count has reached N, including
     * after a reload that restores a larger value.
     */
    private int totalTicks = 0;
    /**
     * Set once the window watcher event has been attempted, whether or not a watcher appeared;
     * after that neither the scheduled path in tick nor triggerWindowWatcherEvent tries again.
     * Saved to NBT.
     */
    private boolean windowWatcherEventTriggered = false;
    /**
     * Decided from the first player's game mode while no PlayerState exists yet. When true,
     * onPlayerCommand starts the punishment; when false, switching into the field_9220 mode starts
     * it instead, so those two triggers apply to opposite values of this flag.
     */
    private boolean worldCreatedWithCheats = false;
    /**
     * Guards the single observer event; it is set before the teleport loop, so it stays set even
     * when the observer dimension is disabled in config.
     */
    private boolean observerEventTriggered = false;
    /**
     * World-wide countdown for the scheduled window watcher, decremented only while processing the
     * first listed player, so it drops by one per tick while players are online; starts at 12000
     * and is reset from ModConfig when it runs out.
     */
    private int windowWatcherCooldown = 12000;
    /**
     * Per-player progress keyed by UUID; entries are created lazily with computeIfAbsent and never
     * removed, so players who leave keep their flags.
     */
    private final Map<UUID, PlayerState> playerStates = new HashMap<>();
    /**
     * At most one queued chase per player UUID; queuing again for the same player replaces the
     * older entry. Not saved, so queued chases are lost on reload.
     */
    private final Map<UUID, PendingChaseSpawn> pendingChaseSpawns = new HashMap<>();
    /**
     * Player UUID to remaining ticks of an active window watcher; having an entry makes the player
     * ineligible for another watcher. Not saved.
     */
    private final Map<UUID, Integer> activeWindowWatchers = new HashMap<>();
    /**
     * Players who already heard the burst sound for their current watcher; spawnWindowWatcher
     * removes the player so a new watcher can burst again.
     */
    private final Set<UUID> windowWatcherBurstSent = new HashSet<>();
    /**
     * Ticks left before tick() throws; 0 means no crash is pending. Not saved.
     */
    private int observerCrashCountdown = 0;

    /**
     * Example: after this call the next three tick() calls take the countdown 3, 2, 1, 0 and the
     * third one throws. Calling again while counting restarts at 3.
     */
    public void scheduleObserverCrash() {
        this.observerCrashCountdown = 3;
    }

    /**
     * World-wide, not per player: the first player to meet the conditions in tick gets the chest
     * and nobody else does. Saved to NBT.
     */
    private boolean floatingChestSpawned = false;

    public int getTotalTicks() {
        return totalTicks;
    }

    /**
     * Only the world counter goes back to zero; per-player and world flags are untouched, so
     * one-shot events already done stay done while the rest wait for their thresholds again.
     */
    public void resetTicks() {
        totalTicks = 0;
        method_80();
    }

    /**
     * Integer division by 24000 ticks: 47999 gives 1 and 48000 gives 2.
     */
    public int getDaysPassed() {
        return totalTicks / 24000;
    }

    /**
     * Bands on whole days: 0 to 3 gives 0, 4 to 7 gives 1, 8 to 15 gives 2, 16 and up gives 3.
     * Example: 200000 ticks is 8 days, so level 2.
     */
    public int getEscalationLevel() {
        int days = getDaysPassed();
        if (days >= 16) return 3;
        if (days >= 8) return 2;
        if (days >= 4) return 1;
        return 0;
    }

    /**
     * Unlike onPlayerCommand, ignores worldCreatedWithCheats and an already running punishment, so
     * calling it mid-punishment restarts the timer at 1060 in phase 1.
     */
    public void startCheatPunishmentForPlayer(class_3222 player) {
        PlayerState state = playerStates.computeIfAbsent(player.method_5667(), k -> new PlayerState());
        startCheatPunishment(player, state);
    }

    /**
     * Acts only on worlds flagged as created with cheats, and ignores commands while a punishment
     * is running so repeated commands do not restart its timer.
     */
    public void onPlayerCommand(class_3222 player) {
        if (!worldCreatedWithCheats) return;
        PlayerState state = playerStates.computeIfAbsent(player.method_5667(), k -> new PlayerState());
        if (state.cheatPunishmentActive) return;
        startCheatPunishment(player, state);
    }

    /**
     * The timer runs 1060 ticks; the 53 sent to the client is 1060 / 20, matching the per-second
     * updates tick() sends later. Callers decide whether a running punishment may be restarted.
     */
    private void startCheatPunishment(class_3222 player, PlayerState state) {
        state.cheatPunishmentActive = true;
        state.cheatPunishmentPhase = 1;
        state.cheatPunishmentTimer = 1060;
        player.method_37908().method_8396(null, player.method_24515(), ModSounds.CHEAT_PUNISHMENT, class_3419.field_15247, 2.0f, 1.0f);
        ServerPlayNetworking.send(player, new CheatPunishmentS2CPayload(true, 1, 53));
        method_80();
    }

    /**
     * Order matters: the counter, crash countdown and cheat flag come first, then queued chases,
     * the observer event and the per-player loop. A throw from the punishment timer inside the
     * loop skips the remaining players for that tick.
     */
    public void tick(MinecraftServer server) {
        totalTicks++;
        // Counts down a crash requested by scheduleObserverCrash; the exception leaves tick()
        // before any other work this tick.
        if (observerCrashCountdown > 0) {
            observerCrashCountdown--;
            if (observerCrashCountdown == 0) {
                throw new RuntimeException("§4§lYou have been caught. The Observer ends here.");
            }
        }
        // playerStates is empty only until some player gets a state, so the flag is worked out
        // once from the first listed player and afterwards comes from NBT; players joining later
        // cannot change it.
        if (playerStates.isEmpty() && !server.method_3760().method_14571().isEmpty()) { // the world's first player
            class_3222 firstPlayer = server.method_3760().method_14571().get(0);
            worldCreatedWithCheats = firstPlayer.field_13974.method_14257() == class_1934.field_9220;
        }
        method_80();

        // Process pending chase spawns (delayed 4-second chase)
        HashMap<UUID, PendingChaseSpawn> copy = new HashMap<>(pendingChaseSpawns);
        pendingChaseSpawns.clear();
        for (var entry : copy.entrySet()) {
            PendingChaseSpawn pending = entry.getValue();
            class_3222 target = server.method_3760().method_14602(pending.playerUuid());
            if (target == null || !target.method_5805()) continue;

            if (pending.ticksLeft() <= 0) {
                // The instanceof pattern also rejects a null spawn result, so a failed spawn just
                // drops the entry.
                StalkerEntity stalker = ModEntities.STALKER.method_47821(target.method_51469(), pending.pos(), class_3730.field_16467);
                if ((Object) stalker instanceof StalkerEntity se) {
                    se.triggerChaseFromPending(target);
                }
            } else {
                pendingChaseSpawns.put(entry.getKey(), new PendingChaseSpawn(pending.pos(), pending.playerUuid(), pending.ticksLeft() - 1));
            }
        }

        // Random source of the same world getServerState stores into; used only for placing the
        // phase-two locust.
        class_5819 rand = server.method_30002().field_9229;

        // Observer event
        if (!observerEventTriggered && totalTicks >= ModConfig.INSTANCE.chaseTick90k && !server.method_3760().method_14571().isEmpty()) {
            observerEventTriggered = true;
            method_80();
            if (ModConfig.INSTANCE.observerDimensionEnabled) {
                for (class_3222 online : server.method_3760().method_14571()) {
                    ObserverDimensionHandler.teleportIntoObserver(online);
                }
            }
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            PlayerState state = playerStates.computeIfAbsent(player.method_5667(), k -> new PlayerState());

            // Detect game mode change to creative — trigger cheat punishment
            class_1934 currentMode = player.field_13974.method_14257();
            // The first tick a player is seen only records the mode, so a player already in
            // field_9220 then is not punished by this path. While a punishment runs, the recorded
            // mode is not updated.
            if (state.previousGameMode == null) {
                state.previousGameMode = currentMode;
            } else if (!state.cheatPunishmentActive) {
                // Punishes only a change into field_9220 on a world not created with cheats.
                // Example: entering field_9220 starts it; leaving ends it in the block below, the
                // next tick records the new mode, and re-entering starts it again.
                if (state.previousGameMode != currentMode && currentMode == class_1934.field_9220 && !worldCreatedWithCheats) {
                    state.previousGameMode = currentMode;
                    startCheatPunishment(player, state);
                } else {
                    state.previousGameMode = currentMode;
                }
            }

            // Cheat punishment logic
            if (state.cheatPunishmentActive) {
                // Leaving field_9220 at any point before the timer runs out ends the punishment:
                // the locust is discarded, the sound stopped with a class_2770 packet for the same
                // id and category, and the client told to clear its display. cheatPunishmentTimer
                // is left as is; the next start overwrites it.
                if (currentMode != class_1934.field_9220) {
                    // Player left creative — end punishment
                    state.cheatPunishmentActive = false;
                    state.cheatPunishmentPhase = 0;
                    if (state.chaseLocustUuid != null) {
                        class_1297 oldLocust = player.method_51469().method_14190(state.chaseLocustUuid);
                        if (oldLocust != null) oldLocust.method_31472();
                    }
                    state.chaseLocustUuid = null;
                    player.field_13987.method_14364(new class_2770(ModSounds.CHEAT_PUNISHMENT.method_14833(), class_3419.field_15247));
                    ServerPlayNetworking.send(player, new CheatPunishmentS2CPayload(false, 0, 0));
                    method_80();
                } else {
                    // Decremented once per pass; the phase and countdown checks below all read the
                    // new value.
                    state.cheatPunishmentTimer--;
                    class_3218 serverWorld = player.method_51469();
                    // Phase two starts when the timer reaches 620, i.e. 440 ticks after the
                    // 1060-tick start, leaving 31 seconds (620 / 20), which is what the payload
                    // below reports.
                    int phaseSwitchTick = 1060 - 440;

                    // Switch to phase 2: play the locust taunt and spawn a locust stalking the player
                    if (state.cheatPunishmentPhase == 1 && state.cheatPunishmentTimer <= phaseSwitchTick) {
                        state.cheatPunishmentPhase = 2;
                        // The locust gets 60 ticks of phase two before the block below removes it.
                        state.cheatPunishmentSoundTimer = 60;
                        player.method_37908().method_8396(null, player.method_24515(), ModSounds.LOCUST_TAUNT, class_3419.field_15247, 2.0f, 1.0f);
                        // If the spawn returns null, chaseLocustUuid stays null and the following
                        // blocks neither move nor respawn a locust for this punishment.
                        LocustEntity locust = ModEntities.LOCUST.method_47821(serverWorld, player.method_24515(), class_3730.field_16467);
                        if (locust != null) {
                            locust.method_5684(true);
                            locust.setStalkTarget(player);
                            state.chaseLocustUuid = locust.method_5667();
                        }
                        ServerPlayNetworking.send(player, new CheatPunishmentS2CPayload(true, 2, state.cheatPunishmentTimer / 20));
                        method_80();
                    }

                    // Phase 2: once the sound timer runs out, remove the locust and stop the taunt sound
                    if (state.cheatPunishmentPhase == 2) {
                        // Counts down on every phase-two tick; once the locust is removed and the
                        // UUID cleared, the timer keeps falling below zero with no effect.
                        state.cheatPunishmentSoundTimer--;
                        if (state.cheatPunishmentSoundTimer <= 0 && state.chaseLocustUuid != null) {
                            class_1297 oldLocust = serverWorld.method_14190(state.chaseLocustUuid);
                            if (oldLocust != null) oldLocust.method_31472();
                            state.chaseLocustUuid = null;

                            player.field_13987.method_14364(new class_2770(ModSounds.LOCUST_TAUNT.method_14833(), class_3419.field_15247));
                        }
                    }

                    // Each tick while a locust is tracked it is moved to a new spot facing the
                    // player's eyes; if it is gone or dead within the 60-tick window a fresh one
                    // is spawned and tracked instead.
                    if (state.cheatPunishmentPhase == 2 && state.chaseLocustUuid != null) {
                        // chaseLocustUuid is only ever set from LocustEntity spawns in this
                        // method, which the cast relies on.
                        LocustEntity locust = (LocustEntity) serverWorld.method_14190(state.chaseLocustUuid);
                        if (locust != null && locust.method_5805()) {
                            // 50% chance: in front of the player's eyes, otherwise at a random spot around the player
                            class_243 lookVec = player.method_5828(1.0F).method_1029();
                            class_243 pos;
                            if (rand.method_43056()) {
                                // Three blocks along the look vector from the eye position.
                                pos = player.method_33571().method_1019(lookVec.method_1021(3.0));
                            } else {
                                double angle = rand.method_43058() * Math.PI * 2;
                                // Distance is 1.5 plus 2.5 times the random double; a draw of 0.4
                                // gives 2.5 blocks, placed at the player's feet height.
                                double dist = 1.5 + rand.method_43058() * 2.5;
                                pos = player.method_19538().method_1031(Math.cos(angle) * dist, 0, Math.sin(angle) * dist);
                            }
                            locust.method_6082(pos.field_1352, pos.field_1351, pos.field_1350, false);
                            locust.method_5702(class_2183.class_2184.field_9851, player.method_33571());
                        } else {
                            LocustEntity respawned = ModEntities.LOCUST.method_47821(serverWorld, player.method_24515(), class_3730.field_16467);
                            if (respawned != null) {
                                respawned.method_5684(true);
                                respawned.setStalkTarget(player);
                                state.chaseLocustUuid = respawned.method_5667();
                            }
                        }
                    }

                    // Send countdown update every second
                    if (state.cheatPunishmentTimer % 20 == 0) {
                        int secondsLeft = state.cheatPunishmentTimer / 20;
                        ServerPlayNetworking.send(player, new CheatPunishmentS2CPayload(true, state.cheatPunishmentPhase, secondsLeft));
                    }

                    // Timer complete
                    if (state.cheatPunishmentTimer <= 0) {
                        throw new RuntimeException("§4§lYou have been caught. The Observer ends here.");
                    }
                }
            }

            // Retried every tick from locustSpawnTick on until LocustEntity.spawnNearPlayer
            // reports success. The check spot is the look vector times 6 with x and z truncated
            // toward zero: a vector of (0.8, y, 0.6) gives an offset of (4, 0, 3) at the player's
            // own height.
            if (!state.locustSpawned && totalTicks >= ModConfig.INSTANCE.locustSpawnTick) {
                class_243 lookVec = player.method_5828(1.0F).method_1029();
                class_2338 checkPos = player.method_24515().method_10069(
                    (int)(lookVec.field_1352 * 6),
                    0,
                    (int)(lookVec.field_1350 * 6)
                );
                if (isValidSpawnWithView(player.method_51469(), checkPos, player)) {
                    if (LocustEntity.spawnNearPlayer(player)) {
                        state.locustSpawned = true;
                        method_80();
                    }
                }
            }

            // chaseCount is clamped to 2 and picks the threshold: 0 uses chaseTick45k, anything
            // higher chaseTick90k. Each threshold is tried at most once per player, since its
            // Attempted flag is set before the chance roll, and chaseCount rises only when
            // tryTriggerChase queues a spawn. If the 45k roll fails, chaseCount stays 0, the
            // branch keeps choosing chaseTick45k, and that player gets no 90k attempt.
            state.chaseCount = Math.min(state.chaseCount, 2);
            if (state.chaseCount < ModConfig.INSTANCE.maxChaseCount) {
                int targetTick = state.chaseCount == 0 ? ModConfig.INSTANCE.chaseTick45k : ModConfig.INSTANCE.chaseTick90k;
                if (totalTicks >= targetTick) {
                    boolean attempted = state.chaseCount == 0 ? state.chase45Attempted : state.chase90Attempted;
                    if (!attempted) {
                        if (state.chaseCount == 0) {
                            state.chase45Attempted = true;
                        } else {
                            state.chase90Attempted = true;
                        }
                        method_80();
                        if (player.method_59922().method_43057() < ModConfig.INSTANCE.chaseChance) {
                            if (tryTriggerChase(player)) {
                                state.chaseCount++;
                                method_80();
                            }
                        }
                    }
                }
            }

            // The list holds at least the current player here, so get(0) exists; the comparison is
            // by reference.
            boolean firstPlayer = player == server.method_3760().method_14571().get(0); // world-wide counters count once a tick
            if (ModConfig.INSTANCE.windowWatcherEnabled && !windowWatcherEventTriggered && firstPlayer) {
                windowWatcherCooldown--;
                // The countdown is reset before anything else, so if no player is eligible the
                // next try comes a full windowWatcherCooldown later and the event flag stays
                // clear.
                if (windowWatcherCooldown <= 0) {
                    windowWatcherCooldown = ModConfig.INSTANCE.windowWatcherCooldown;
                    method_80();
                    List<class_3222> eligible = new ArrayList<>();
                    for (class_3222 p : server.method_3760().method_14571()) {
                        // Eligible players have no active watcher and pass isInsideBuilding.
                        if (!activeWindowWatchers.containsKey(p.method_5667()) && isInsideBuilding(p)) {
                            eligible.add(p);
                        }
                    }
                    if (!eligible.isEmpty()) {
                        // The pick uses server.method_3780() modulo the eligible count rather than
                        // the random source: with a value of 7 and three eligible players, index 1
                        // is chosen.
                        class_3222 chosen = eligible.get(server.method_3780() % eligible.size());
                        class_2338 windowPos = findWindowNearPlayer(chosen);
                        // Either branch marks the event as done, so it happens at most once per
                        // world; without a window the chosen player only hears COME_OUTSIDE. The
                        // result of spawnWindowWatcher is not checked, so a failed spawn also ends
                        // the event.
                        if (windowPos != null) {
                            spawnWindowWatcher(chosen, windowPos);
                            windowWatcherEventTriggered = true;
                            method_80();
                        } else {
                            chosen.method_37908().method_8396(null, chosen.method_24515(), ModSounds.COME_OUTSIDE, class_3419.field_15247, 1.5f, 1.0f);
                            windowWatcherEventTriggered = true;
                            method_80();
                        }
                    }
                }
            }

            // Runs once per tick through firstPlayer, so watchers do not count down while nobody
            // is online. Each pass removes entries whose player is gone or dead or whose count
            // reaches 0, and plays the burst once when the count equals windowWatcherBurstTime.
            // Example: duration 400 and burst time 100 play the burst on the 300th pass and remove
            // the entry on the 400th.
            if (firstPlayer) activeWindowWatchers.entrySet().removeIf(entry -> {
                class_3222 watched = server.method_3760().method_14602(entry.getKey());
                if (watched == null || !watched.method_5805()) return true;
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) return true;
                if (remaining == (int) ModConfig.INSTANCE.windowWatcherBurstTime && !windowWatcherBurstSent.contains(entry.getKey())) {
                    windowWatcherBurstSent.add(entry.getKey());
                    watched.method_51469().method_8396(null, watched.method_24515(), ModSounds.OBSERVER_TIKTOK_BURST, class_3419.field_15247, 0.7f, 1.0f);
                }
                entry.setValue(remaining);
                return false;
            });

            // ── Door opening ──
            if (ModConfig.INSTANCE.doorOpenEnabled) {
                // Cooldowns count per player per tick. On expiry the new value is the configured
                // minimum plus a random draw bounded by the configured maximum, so the maximum
                // widens the range on top of the minimum instead of capping it; Math.max(1, ...)
                // keeps the bound positive when the maximum is 0 or less. The other randomized
                // cooldowns below follow the same pattern.
                state.doorOpenCooldown--;
                if (state.doorOpenCooldown <= 0) {
                    state.doorOpenCooldown = ModConfig.INSTANCE.doorOpenCooldownMin + player.method_59922().method_43048(Math.max(1, ModConfig.INSTANCE.doorOpenCooldownMax));
                    openRandomDoor(player);
                }
            }

            // ── Torch snuffing ──
            if (ModConfig.INSTANCE.torchSnuffEnabled) {
                // The cooldown is reset before the chance roll, so a failed roll still waits a
                // full new cooldown.
                state.torchSnuffCooldown--;
                if (state.torchSnuffCooldown <= 0) {
                    state.torchSnuffCooldown = ModConfig.INSTANCE.torchSnuffCooldownMin + player.method_59922().method_43048(Math.max(1, ModConfig.INSTANCE.torchSnuffCooldownMax));
                    if (player.method_59922().method_43057() < ModConfig.INSTANCE.torchSnuffChance) {
                        snuffRandomTorch(player);
                    }
                }
            }

            // ── Pale Stalker ──
            if (ModConfig.INSTANCE.paleStalkerEnabled) {
                state.paleStalkerCooldown--;
                if (state.paleStalkerCooldown <= 0) {
                    // Night means time of day, taken modulo 24000, is at least 13000 or under
                    // 1000: 13500 and 500 qualify, 12000 does not. Daytime, a failed roll or a
                    // failed spawn all retry after 600 ticks; only a successful spawn draws the
                    // long cooldown.
                    long timeOfDay = player.method_51469().method_8532() % 24000;
                    boolean isNight = timeOfDay >= 13000 || timeOfDay < 1000;
                    if (isNight && player.method_59922().method_43057() < ModConfig.INSTANCE.paleStalkerSpawnChance) {
                        if (spawnPaleStalker(player)) {
                            state.paleStalkerCooldown = ModConfig.INSTANCE.paleStalkerCooldownMin + player.method_59922().method_43048(Math.max(1, ModConfig.INSTANCE.paleStalkerCooldownMax));
                            method_80();
                        } else {
                            state.paleStalkerCooldown = 600;
                        }
                    } else {
                        state.paleStalkerCooldown = 600;
                    }
                }
            }

            // ── Staring Pig ──
            if (ModConfig.INSTANCE.staringPigEnabled) {
                state.staringPigCooldown--;
                if (state.staringPigCooldown <= 0) {
                    // Same night window as the Pale Stalker, but the short retry is 1200 ticks.
                    long timeOfDay = player.method_51469().method_8532() % 24000;
                    boolean isNight = timeOfDay >= 13000 || timeOfDay < 1000;
                    if (isNight && player.method_59922().method_43057() < ModConfig.INSTANCE.staringPigSpawnChance) {
                        if (spawnStaringPig(player)) {
                            state.staringPigCooldown = ModConfig.INSTANCE.staringPigCooldownMin + player.method_59922().method_43048(Math.max(1, ModConfig.INSTANCE.staringPigCooldownMax));
                            method_80();
                        } else {
                            state.staringPigCooldown = 1200;
                        }
                    } else {
                        state.staringPigCooldown = 1200;
                    }
                }
            }

            // ── Delete This Mod event (once per player, 60 minutes) ──
            if (ModConfig.INSTANCE.deleteThisModEnabled && !state.deleteThisModPlayed && totalTicks >= 72000) {
                state.deleteThisModPlayed = true;
                method_80();
                triggerDeleteThisModEvent(player);
            }

            // Stop delete_this_mod soundtrack if the player dies
            if (state.deleteThisModActive) {
                // Either a true method_29504 or a false method_5805 ends it; the flag is cleared
                // first so stopDeleteThisMod runs once per activation.
                if (player.method_29504() || !player.method_5805()) {
                    state.deleteThisModActive = false;
                    stopDeleteThisMod(player);
                }
            }

            // 20-minute paper drop
            if (!state.twentyMinutePaperDropped && totalTicks >= 24000) {
                state.twentyMinutePaperDropped = true;
                method_80();
                class_1799 paper = new class_1799(class_1802.field_8407);
                paper.method_57379(class_9334.field_49631, class_2561.method_30163("don't be scared"));
                player.method_7329(paper, false, false);
            }

            // Floating chest in the overworld
            if (!floatingChestSpawned && totalTicks >= 40000 && player.method_51469().method_27983() == class_1937.field_25179) {
                floatingChestSpawned = true;
                method_80();
                ObserverDimensionHandler.spawnFloatingChest(player.method_51469(), player.method_23317(), player.method_23321(), 4);
            }

            // ── "you're watched" sign ──
            if (!state.watchedSignSpawned && totalTicks >= 18000) {
                state.watchedSignSpawned = true;
                method_80();
                spawnWatchedSign(player);
            }

            // dreamCoreSignRetry starts at 0, so the first attempt happens on the first tick past
            // the threshold; a failed placement waits 1200 ticks. The retry counter is not saved,
            // so a reload allows an immediate attempt again.
            if (!state.dreamCoreSignPlaced && totalTicks >= ModConfig.INSTANCE.dreamCoreSignTick) {
                state.dreamCoreSignRetry--;
                if (state.dreamCoreSignRetry <= 0) {
                    if (DreamCoreDimensionHandler.placeEntrySign(player)) {
                        state.dreamCoreSignPlaced = true;
                        method_80();
                    } else {
                        state.dreamCoreSignRetry = 1200;
                    }
                }
            }

            // ── Animal nametag rename in binary ──
            if (ModConfig.INSTANCE.animalNametagEnabled) {
                // The cooldown is reset and saved before the roll. Candidates are class_1429
                // entities in the player's box widened by 30 for which method_16914 is false; one
                // is picked at random and given the fixed name, then method_5880(true).
                state.animalNametagCooldown--;
                if (state.animalNametagCooldown <= 0) {
                    state.animalNametagCooldown = ModConfig.INSTANCE.animalNametagCooldownMin + player.method_59922().method_43048(Math.max(1, ModConfig.INSTANCE.animalNametagCooldownMax));
                    method_80();
                    if (player.method_59922().method_43057() < ModConfig.INSTANCE.animalNametagChance) {
                        class_3218 world = player.method_51469();
                        List<class_1429> animals = world.method_8390(class_1429.class, player.method_5829().method_1014(30), animal -> !animal.method_16914());
                        if (!animals.isEmpty()) {
                            class_1429 target = animals.get(player.method_59922().method_43048(animals.size()));
                            target.method_5665(class_2561.method_30163("011100100111010101101110"));
                            target.method_5880(true);
                        }
                    }
                }
            }

            // ── Furniture swap ──
            if (ModConfig.INSTANCE.furnitureSwapEnabled) {
                // The cooldown is saved on each reset; swapFurniture may find fewer than two
                // blocks and then changes nothing.
                state.furnitureSwapCooldown--;
                if (state.furnitureSwapCooldown <= 0) {
                    state.furnitureSwapCooldown = ModConfig.INSTANCE.furnitureSwapCooldownMin + player.method_59922().method_43048(Math.max(1, ModConfig.INSTANCE.furnitureSwapCooldownMax));
                    method_80();
                    swapFurniture(player);
                }
            }

            // ── Every 20 minutes: chance to dig a hole near the player ──
            state.holeCooldown--;
            if (state.holeCooldown <= 0) {
                state.holeCooldown = 24000;
                method_80();
                if (player.method_51469().method_27983() == class_1937.field_25179
                    && player.method_59922().method_43057() < 0.30f) {
                    if (DeveloperCommand.digHoleNear(player, 4, 30)) {
                        player.method_51469().method_8396(null, player.method_24515(),
                            class_3417.field_15211, class_3419.field_15245, 1.0f, 0.5f);
                    }
                }
            }
        }
    }

    /**
     * Up to 30 random spots on a ring 35 plus a draw bounded by 25 blocks away; at each, heights
     * -5 to +5 are scanned bottom-up for a block passing method_51367 with three method_26215
     * blocks above, and the spawn goes one above it. isValidSpawnWithView must also pass; the
     * first success aims the Pale Stalker at the player's eyes and returns true.
     */
    private boolean spawnPaleStalker(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int attempt = 0; attempt < 30; attempt++) {
            double angle = player.method_59922().method_43058() * Math.PI * 2;
            int dist = 35 + player.method_59922().method_43048(25);
            // Offsets are truncated toward zero: angle pi/4 and distance 40 give dx and dz of 28
            // each.
            int dx = (int) (Math.cos(angle) * dist);
            int dz = (int) (Math.sin(angle) * dist);
            mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264(), playerPos.method_10260() + dz);
            for (int y = -5; y <= 5; y++) {
                class_2338 check = mut.method_10069(0, y, 0);
                if (world.method_8320(check).method_51367()
                    && world.method_8320(check.method_10084()).method_26215()
                    && world.method_8320(check.method_10086(2)).method_26215()
                    && world.method_8320(check.method_10086(3)).method_26215()) {
                    class_2338 spawnPos = check.method_10084();
                    if (isValidSpawnWithView(world, spawnPos, player)) {
                        PaleStalkerEntity stalker = ModEntities.PALE_STALKER.method_47821(world, spawnPos, class_3730.field_16467);
                        // A null or unexpected spawn result fails the instanceof test and the
                        // search simply continues.
                        if ((Object) stalker instanceof PaleStalkerEntity ps) {
                            ps.setTargetPlayer(player);
                            ps.method_5702(class_2183.class_2184.field_9851, player.method_33571());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same ring search as spawnPaleStalker but closer (10 plus a draw bounded by 15), over heights
     * -3 to +3 with two free blocks above, and without the line-of-sight check, so the pig may
     * appear behind walls.
     */
    private boolean spawnStaringPig(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int attempt = 0; attempt < 30; attempt++) {
            double angle = player.method_59922().method_43058() * Math.PI * 2;
            int dist = 10 + player.method_59922().method_43048(15);
            int dx = (int) (Math.cos(angle) * dist);
            int dz = (int) (Math.sin(angle) * dist);
            mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264(), playerPos.method_10260() + dz);
            for (int y = -3; y <= 3; y++) {
                class_2338 check = mut.method_10069(0, y, 0);
                if (world.method_8320(check).method_51367()
                    && world.method_8320(check.method_10084()).method_26215()
                    && world.method_8320(check.method_10086(2)).method_26215()) {
                    class_2338 spawnPos = check.method_10084();
                    StaringPigEntity pig = ModEntities.STARING_PIG.method_47821(world, spawnPos, class_3730.field_16467);
                    if ((Object) pig instanceof StaringPigEntity sp) {
                        sp.setTargetPlayer(player);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries up to 30 random spots with horizontal offsets of -12 to 12 and vertical offsets of -2
     * to 2; the first state carrying the class_2323.field_10945 property has it flipped, and the
     * sound is chosen by its old value. If no try hits such a block, nothing happens.
     */
    private void openRandomDoor(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int attempt = 0; attempt < 30; attempt++) {
            int dx = player.method_59922().method_43048(25) - 12;
            int dz = player.method_59922().method_43048(25) - 12;
            int dy = player.method_59922().method_43048(5) - 2;
            mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264() + dy, playerPos.method_10260() + dz);
            class_2680 state = world.method_8320(mut);
            if (state.method_28498(class_2323.field_10945)) {
                boolean isOpen = state.method_11654(class_2323.field_10945);
                world.method_8652(mut, state.method_11657(class_2323.field_10945, !isOpen), 3);
                world.method_8396(null, mut, isOpen ? class_3417.field_14541 : class_3417.field_14664, class_3419.field_15245, 0.5f, 0.8f);
                return;
            }
        }
    }

    /**
     * Same random box as openRandomDoor; the first state whose block is a class_2527 is passed to
     * method_22352 with false and a sound plays there.
     */
    private void snuffRandomTorch(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int attempt = 0; attempt < 30; attempt++) {
            int dx = player.method_59922().method_43048(25) - 12;
            int dz = player.method_59922().method_43048(25) - 12;
            int dy = player.method_59922().method_43048(5) - 2;
            mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264() + dy, playerPos.method_10260() + dz);
            class_2680 state = world.method_8320(mut);
            if (state.method_26204() instanceof class_2527) {
                world.method_22352(mut, false);
                world.method_8396(null, mut, class_3417.field_15102, class_3419.field_15245, 0.5f, 0.8f);
                return;
            }
        }
    }

    /**
     * Window test for findWindowNearPlayer: any class_2389 block or one of the listed blocks. A
     * block left off the list is never treated as a window.
     */
    private boolean isGlassLike(class_2680 state) {
        return state.method_26204() instanceof class_2389 ||
            state.method_27852(class_2246.field_10033) ||
            state.method_27852(class_2246.field_10285) ||
            state.method_27852(class_2246.field_10087) ||
            state.method_27852(class_2246.field_10227) ||
            state.method_27852(class_2246.field_10574) ||
            state.method_27852(class_2246.field_10271) ||
            state.method_27852(class_2246.field_10049) ||
            state.method_27852(class_2246.field_10157) ||
            state.method_27852(class_2246.field_10317) ||
            state.method_27852(class_2246.field_10555) ||
            state.method_27852(class_2246.field_9996) ||
            state.method_27852(class_2246.field_10248) ||
            state.method_27852(class_2246.field_10399) ||
            state.method_27852(class_2246.field_10060) ||
            state.method_27852(class_2246.field_10073) ||
            state.method_27852(class_2246.field_10357) ||
            state.method_27852(class_2246.field_10272) ||
            state.method_27852(class_2246.field_9997) ||
            state.method_27852(class_2246.field_9991) ||
            state.method_27852(class_2246.field_10496) ||
            state.method_27852(class_2246.field_10469) ||
            state.method_27852(class_2246.field_10193) ||
            state.method_27852(class_2246.field_10578) ||
            state.method_27852(class_2246.field_10305) ||
            state.method_27852(class_2246.field_10565) ||
            state.method_27852(class_2246.field_10077) ||
            state.method_27852(class_2246.field_10129) ||
            state.method_27852(class_2246.field_10355) ||
            state.method_27852(class_2246.field_10152) ||
            state.method_27852(class_2246.field_9982) ||
            state.method_27852(class_2246.field_10163) ||
            state.method_27852(class_2246.field_10419) ||
            state.method_27852(class_2246.field_10118) ||
            state.method_27852(class_2246.field_10070) ||
            state.method_27852(class_2246.field_27115);
    }

    /**
     * Checks the blocks 1 to blocks above pos, not pos itself; a count of 0 or less returns true.
     */
    private boolean isClearAbove(class_3218 world, class_2338 pos, int blocks) {
        for (int i = 1; i <= blocks; i++) {
            if (!world.method_8320(pos.method_10086(i)).method_26215()) {
                return false;
            }
        }
        return true;
    }

    /**
     * pos must itself pass method_26215; then either method_8311 or twelve clear blocks above
     * count as open sky.
     */
    private boolean isOutside(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_26215()
            && (world.method_8311(pos) || isClearAbove(world, pos, 12));
    }

    /**
     * Searches square rings of growing radius, 1 to 12, around the player's feet, visiting only
     * each ring's border cells at heights -2 to +2, so nearer glass is found first. A glass block
     * qualifies when a horizontal neighbour is outside and the cell mirrored through the glass is
     * neither method_51367 nor outside; returns null if no ring has one.
     */
    private class_2338 findWindowNearPlayer(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int radius = 1; radius <= 12; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Skips interior cells, which a smaller ring already covered. Example for
                    // radius 2: (2, 0) is visited, (1, 1) is not.
                    if (Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
                    for (int dy = -2; dy <= 2; dy++) {
                        mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264() + dy, playerPos.method_10260() + dz);
                        class_2680 state = world.method_8320(mut);
                        if (isGlassLike(state)) {
                            // mut is reused on every iteration, so the hit is taken through
                            // method_10062 before the search moves on.
                            class_2338 glassPos = mut.method_10062();
                            for (class_2338 dir : new class_2338[]{
                                mut.method_10095(), mut.method_10072(),
                                mut.method_10078(), mut.method_10067()}) {
                                if (isOutside(world, dir)) {
                                    // Mirror of the outside neighbour through the glass: glass at
                                    // x 10, z 5 with the outside cell at x 11 gives the inside
                                    // cell at x 9, z 5, at the glass's height.
                                    class_2338 inside = new class_2338(
                                        glassPos.method_10263() * 2 - dir.method_10263(),
                                        glassPos.method_10264(),
                                        glassPos.method_10260() * 2 - dir.method_10260());
                                    if (!world.method_8320(inside).method_51367()
                                        && !isOutside(world, inside)) {
                                        return glassPos;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks the first outside neighbour of the glass in the same order findWindowNearPlayer
     * checks, then looks 2, 3 and 4 steps further along that direction (3 to 5 blocks from the
     * glass) for an outside air spot over a method_51367 block, falling back to the neighbour
     * itself. Returns false without other effects if no neighbour is outside or the spawn fails.
     */
    private boolean spawnWindowWatcher(class_3222 player, class_2338 glassPos) {
        class_3218 world = player.method_51469();
        class_2338 outsidePos = null;
        for (class_2338 dir : new class_2338[]{
            glassPos.method_10095(), glassPos.method_10072(),
            glassPos.method_10078(), glassPos.method_10067()}) {
            if (isOutside(world, dir)) {
                outsidePos = dir;
                break;
            }
        }
        if (outsidePos == null) return false;
        if (!world.method_8320(outsidePos).method_26215()) return false;

        int dx = outsidePos.method_10263() - glassPos.method_10263();
        int dz = outsidePos.method_10260() - glassPos.method_10260();
        class_2338 targetPos = outsidePos;
        for (int dist = 2; dist <= 4; dist++) {
            class_2338 candidate = outsidePos.method_10069(dx * dist, 0, dz * dist);
            if (world.method_8320(candidate).method_26215()
                && world.method_8320(candidate.method_10074()).method_51367()
                && isOutside(world, candidate)) {
                targetPos = candidate;
                break;
            }
        }

        StalkerEntity watcher = ModEntities.WATCHER.method_47821(world, targetPos, class_3730.field_16467);
        if ((Object) watcher instanceof StalkerEntity se) {
            se.setVariant(0);
            // Placed at the block centre in x and z but one below the glass's height, regardless
            // of the ground at the target.
            se.method_5814(targetPos.method_10263() + 0.5, glassPos.method_10264() - 1.0, targetPos.method_10260() + 0.5);
            se.setWindowWatching(true);
            se.method_5702(class_2183.class_2184.field_9851, player.method_33571());
            world.method_8396(null, outsidePos, ModSounds.KNOCKING_2, class_3419.field_15247, 0.8f, 1.0f);
            world.method_8396(null, outsidePos, ModSounds.COME_OUTSIDE, class_3419.field_15247, 1.5f, 1.0f);
            world.method_8396(null, outsidePos, ModSounds.OBSERVER_TIKTOK, class_3419.field_15247, 0.7f, 1.0f);
            ServerPlayNetworking.send(player, new WindowWatcherS2CPayload(true));
            // Clearing the burst marker and registering the full configured duration lets the
            // countdown in tick play the burst for this watcher.
            windowWatcherBurstSent.remove(player.method_5667());
            activeWindowWatchers.put(player.method_5667(), ModConfig.INSTANCE.windowWatcherDuration);
            return true;
        }
        return false;
    }

    /**
     * Counts as indoors in three cases: below height 40 with method_22339 under 7; a roof block 2
     * to 5 above plus at least two of the four side neighbours passing method_51367 at feet or
     * head height; or a roof plus a class_2244 block in any of the eight cells around the feet.
     * Without a roof only the first case can succeed.
     */
    private boolean isInsideBuilding(class_3222 player) {
        class_2338 pos = player.method_24515();
        class_1937 world = player.method_37908();
        boolean inCave = pos.method_10264() < 40 && world.method_22339(pos) < 7;
        if (inCave) return true;
        boolean hasRoof = false;
        for (int y = 2; y <= 5; y++) {
            // Both the method_26215 and method_51367 tests are needed for a block to count as
            // roof.
            if (!world.method_8320(pos.method_10086(y)).method_26215()
                && world.method_8320(pos.method_10086(y)).method_51367()) {
                hasRoof = true;
                break;
            }
        }
        if (!hasRoof) return false;
        int wallCount = 0;
        class_2338[] dirs = { pos.method_10095(), pos.method_10072(), pos.method_10078(), pos.method_10067() };
        for (class_2338 dir : dirs) {
            if (world.method_8320(dir).method_51367()) {
                wallCount++;
            } else {
                class_2338 dirUp = dir.method_10084();
                if (world.method_8320(dirUp).method_51367()) {
                    wallCount++;
                }
            }
        }
        // Example: roof three above and walls north and east at head height only give a count of
        // 2, so true.
        if (wallCount >= 2) {
            return true;
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                class_2338 check = pos.method_10069(dx, 0, dz);
                if (world.method_8320(check).method_26204() instanceof class_2244) return true;
            }
        }
        return false;
    }

    /**
     * The numbers are ticks until each repeating event first runs for a new player. Only ten
     * fields are saved by method_75; the rest, including the door, torch, Pale Stalker, Staring
     * Pig and hole cooldowns and all cheat-punishment state, start from these defaults again after
     * a reload.
     */
    private static class PlayerState {
        boolean locustSpawned = false;
        int chaseCount = 0;
        boolean chase45Attempted = false;
        boolean chase90Attempted = false;
        int doorOpenCooldown = 600;
        int torchSnuffCooldown = 1200;
        int paleStalkerCooldown = 6000;
        int staringPigCooldown = 12000;
        boolean deleteThisModPlayed = false;
        boolean deleteThisModActive = false;
        boolean twentyMinutePaperDropped = false;
        boolean watchedSignSpawned = false;
        boolean dreamCoreSignPlaced = false;
        int dreamCoreSignRetry = 0;
        int animalNametagCooldown = 6000;
        int furnitureSwapCooldown = 6000;
        int holeCooldown = 24000;
        class_1934 previousGameMode = null;
        boolean cheatPunishmentActive = false;
        int cheatPunishmentPhase = 0;
        int cheatPunishmentTimer = 0;
        int cheatPunishmentSoundTimer = 0;
        UUID chaseLocustUuid = null;
    }

    // ── NBT persistence ──────────────────────────────────────────────────────

    public static StalkerWorldState fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // Missing keys fall back to the constructor defaults, and chaseCount is read as stored and
        // clamped later in tick. Player entries whose key does not parse as a UUID are skipped
        // through the IllegalArgumentException from UUID.fromString. Fields method_75 never
        // writes, plus the unsaved world maps and crash countdown, start empty or at defaults.
        StalkerWorldState state = new StalkerWorldState();
        state.totalTicks = nbt.method_10545("TotalTicks") ? nbt.method_10550("TotalTicks") : 0;
        state.windowWatcherEventTriggered = nbt.method_10545("WindowWatcherEventTriggered") && nbt.method_10577("WindowWatcherEventTriggered");
        state.windowWatcherCooldown = nbt.method_10545("WindowWatcherCooldown") ? nbt.method_10550("WindowWatcherCooldown") : 12000;
        state.observerEventTriggered = nbt.method_10545("ObserverEventTriggered") && nbt.method_10577("ObserverEventTriggered");
        state.floatingChestSpawned = nbt.method_10545("FloatingChestSpawned") && nbt.method_10577("FloatingChestSpawned");
        state.worldCreatedWithCheats = nbt.method_10545("WorldCreatedWithCheats") && nbt.method_10577("WorldCreatedWithCheats");
        class_2487 playersNbt = nbt.method_10545("PlayerStates") ? nbt.method_10562("PlayerStates") : new class_2487();
        for (String key : playersNbt.method_10541()) {
            try {
                UUID uuid = UUID.fromString(key);
                class_2487 pnbt = playersNbt.method_10562(key);
                PlayerState ps = new PlayerState();
                ps.locustSpawned = pnbt.method_10545("LocustSpawned") && pnbt.method_10577("LocustSpawned");
                ps.chaseCount = pnbt.method_10545("ChaseCount") ? pnbt.method_10550("ChaseCount") : 0;
                ps.chase45Attempted = pnbt.method_10545("Chase45Attempted") && pnbt.method_10577("Chase45Attempted");
                ps.chase90Attempted = pnbt.method_10545("Chase90Attempted") && pnbt.method_10577("Chase90Attempted");
                ps.deleteThisModPlayed = pnbt.method_10545("DeleteThisModPlayed") && pnbt.method_10577("DeleteThisModPlayed");
                ps.twentyMinutePaperDropped = pnbt.method_10545("TwentyMinutePaperDropped") && pnbt.method_10577("TwentyMinutePaperDropped");
                ps.watchedSignSpawned = pnbt.method_10545("OneMinuteSignSpawned") && pnbt.method_10577("OneMinuteSignSpawned");
                ps.dreamCoreSignPlaced = pnbt.method_10545("DreamCoreSignPlaced") && pnbt.method_10577("DreamCoreSignPlaced");
                ps.animalNametagCooldown = pnbt.method_10545("AnimalNametagCooldown") ? pnbt.method_10550("AnimalNametagCooldown") : 6000;
                ps.furnitureSwapCooldown = pnbt.method_10545("FurnitureSwapCooldown") ? pnbt.method_10550("FurnitureSwapCooldown") : 6000;
                state.playerStates.put(uuid, ps);
            } catch (IllegalArgumentException ignored) {}
        }
        return state;
    }

    /**
     * Writes the same keys fromNbt reads; a newly saved field needs a matching read there or its
     * value is lost on load. PlayerState entries are keyed by UUID string so fromNbt can parse
     * them back.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        nbt.method_10569("TotalTicks", totalTicks);
        nbt.method_10556("WindowWatcherEventTriggered", windowWatcherEventTriggered);
        nbt.method_10569("WindowWatcherCooldown", windowWatcherCooldown);
        nbt.method_10556("ObserverEventTriggered", observerEventTriggered);
        nbt.method_10556("FloatingChestSpawned", floatingChestSpawned);
        nbt.method_10556("WorldCreatedWithCheats", worldCreatedWithCheats);
        class_2487 playersNbt = new class_2487();
        for (var entry : playerStates.entrySet()) {
            class_2487 pnbt = new class_2487();
            pnbt.method_10556("LocustSpawned", entry.getValue().locustSpawned);
            pnbt.method_10569("ChaseCount", entry.getValue().chaseCount);
            pnbt.method_10556("Chase45Attempted", entry.getValue().chase45Attempted);
            pnbt.method_10556("Chase90Attempted", entry.getValue().chase90Attempted);
            pnbt.method_10556("DeleteThisModPlayed", entry.getValue().deleteThisModPlayed);
            pnbt.method_10556("TwentyMinutePaperDropped", entry.getValue().twentyMinutePaperDropped);
            pnbt.method_10556("OneMinuteSignSpawned", entry.getValue().watchedSignSpawned);
            pnbt.method_10556("DreamCoreSignPlaced", entry.getValue().dreamCoreSignPlaced);
            pnbt.method_10569("AnimalNametagCooldown", entry.getValue().animalNametagCooldown);
            pnbt.method_10569("FurnitureSwapCooldown", entry.getValue().furnitureSwapCooldown);
            playersNbt.method_10566(entry.getKey().toString(), pnbt);
        }
        nbt.method_10566("PlayerStates", playersNbt);
        return nbt;
    }

    /**
     * Loads or creates the single instance stored under jaltanor_stalker_world_state in the
     * storage of server.method_30002(), so all dimensions share one state; the no-argument
     * constructor serves a new world and fromNbt an existing save.
     */
    public static StalkerWorldState getServerState(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
            new class_18.class_8645<>(
                StalkerWorldState::new,
                (nbt, lookup) -> StalkerWorldState.fromNbt(nbt, lookup),
                null
            ),
            "jaltanor_stalker_world_state"
        );
    }

    // ── Event helpers ────────────────────────────────────────────────────────

    private void swapFurniture(class_3222 player) {
        // Scans a ring around the player, horizontal distance from 8 up to a radius of 15 plus a
        // draw bounded by 10, at heights -3 to +3, collecting up to 10 FURNITURE_BLOCKS positions
        // in scan order; the three breaks stop all loops at 10. Two different finds then trade
        // block states and block entity data.
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        ArrayList<class_2338> found = new ArrayList<>();
        int radius = 15 + player.method_59922().method_43048(10);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int distSq = dx * dx + dz * dz;
                // Example with radius 20: (5, 6) is skipped as 61 < 64, (10, 10) is kept at 200,
                // (15, 15) is skipped at 450 > 400.
                if (distSq < 8 * 8 || distSq > radius * radius) continue;
                for (int dy = -3; dy <= 3; dy++) {
                    mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264() + dy, playerPos.method_10260() + dz);
                    class_2680 state = world.method_8320(mut);
                    if (FURNITURE_BLOCKS.contains(state.method_26204())) {
                        found.add(mut.method_10062());
                        if (found.size() >= 10) break;
                    }
                }
                if (found.size() >= 10) break;
            }
            if (found.size() >= 10) break;
        }
        if (found.size() >= 2) {
            int i1 = player.method_59922().method_43048(found.size());
            int i2 = player.method_59922().method_43048(found.size());
            // Keeps the two picks distinct: with three finds and both draws equal to 2, i2 wraps
            // to 0.
            if (i1 == i2) i2 = (i2 + 1) % found.size();
            class_2338 p1 = found.get(i1);
            class_2338 p2 = found.get(i2);
            class_2680 s1 = world.method_8320(p1);
            class_2680 s2 = world.method_8320(p2);
            // Containers move with their contents: take each one's data, empty it so nothing spills, then hand it to its new place
            class_7225.class_7874 registries = world.method_30349();
            class_2586 b1 = world.method_8321(p1), b2 = world.method_8321(p2);
            class_2487 n1 = b1 != null ? b1.method_38242(registries) : null, n2 = b2 != null ? b2.method_38242(registries) : null;
            if (b1 != null) b1.method_58690(new class_2487(), registries);
            if (b2 != null) b2.method_58690(new class_2487(), registries);
            // Data is read and emptied before either state changes, and written back only to block
            // entities present after the swap; if the new block has none, that data is not
            // restored anywhere.
            world.method_8652(p1, s2, 3);
            world.method_8652(p2, s1, 3);
            if (n2 != null && world.method_8321(p1) != null) world.method_8321(p1).method_58690(n2, registries);
            if (n1 != null && world.method_8321(p2) != null) world.method_8321(p2).method_58690(n1, registries);
            // Each spot plays a sound taken from the state that stood there before the swap.
            world.method_8396(null, p1, s1.method_26231().method_10598(), class_3419.field_15245, 0.6f, 0.8f);
            world.method_8396(null, p2, s2.method_26231().method_10598(), class_3419.field_15245, 0.6f, 0.8f);
        }
    }

    /**
     * Requires pos and the two blocks above to pass method_26215 and the block below method_51367,
     * then casts a ray from the player's eyes to the centre of pos. The spot is accepted when the
     * ray's hit block is pos itself or the hit type is field_1333.
     */
    private boolean isValidSpawnWithView(class_3218 world, class_2338 pos, class_3222 player) {
        if (!world.method_8320(pos).method_26215()) return false;
        if (!world.method_8320(pos.method_10084()).method_26215()) return false;
        if (!world.method_8320(pos.method_10086(2)).method_26215()) return false;
        if (!world.method_8320(pos.method_10074()).method_51367()) return false;
        class_243 from = player.method_33571();
        class_243 to = class_243.method_24953(pos);
        class_3965 hit = world.method_17742(
            new class_3959(from, to,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player)
        );
        return hit.method_17777().equals(pos) || hit.method_17783() == class_239.class_240.field_1333;
    }

    /**
     * Public so it can be fired outside the 72000-tick schedule; it marks deleteThisModPlayed so
     * the schedule will not repeat it, and deleteThisModActive so tick stops the sounds on death.
     */
    public void triggerDeleteThisModEvent(class_3222 player) {
        player.method_37908().method_8396(null, player.method_24515(), ModSounds.DELETE_THIS_MOD_MUSIC, class_3419.field_15247, 1.0f, 1.0f);
        player.method_37908().method_8396(null, player.method_24515(), ModSounds.DELETE_THIS_MOD, class_3419.field_15247, 1.0f, 1.0f);
        ServerPlayNetworking.send(player, new DeleteThisModS2CPayload(true));
        player.method_7353(class_2561.method_43470("§7[§fObserver§7] §fdelete this mod."), false);
        PlayerState ps = playerStates.computeIfAbsent(player.method_5667(), k -> new PlayerState());
        ps.deleteThisModPlayed = true;
        ps.deleteThisModActive = true;
        method_80();
    }

    /**
     * Refuses when the world event is already used or the player has a live watcher. Either
     * outcome of the window search uses up the event, even when spawnWindowWatcher then fails and
     * false is returned.
     */
    public boolean triggerWindowWatcherEvent(class_3222 player) {
        if (windowWatcherEventTriggered) return false;
        if (activeWindowWatchers.containsKey(player.method_5667())) return false;
        class_2338 windowPos = findWindowNearPlayer(player);
        if (windowPos != null) {
            windowWatcherEventTriggered = true;
            method_80();
            return spawnWindowWatcher(player, windowPos);
        } else {
            windowWatcherEventTriggered = true;
            method_80();
            return false;
        }
    }

    /**
     * Sends one class_2770 per sound id, in the category used to start them, then the payload that
     * clears the client side.
     */
    private void stopDeleteThisMod(class_3222 player) {
        player.field_13987.method_14364(new class_2770(ModSounds.DELETE_THIS_MOD_MUSIC.method_14833(), class_3419.field_15247));
        player.field_13987.method_14364(new class_2770(ModSounds.DELETE_THIS_MOD.method_14833(), class_3419.field_15247));
        ServerPlayNetworking.send(player, new DeleteThisModS2CPayload(false));
    }

    /**
     * Up to 20 random spots 5 plus a draw bounded by 11 blocks away; each column is scanned from 3
     * above the player's feet down to 4 below for two method_26215 blocks over a method_51367 one.
     * Success only plays the music and queues the spawn with 80 ticks; tick creates the entity
     * later, and a repeat call replaces any spawn still queued for this player.
     */
    private boolean tryTriggerChase(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = player.method_59922().method_43058() * Math.PI * 2;
            int dist = 5 + player.method_59922().method_43048(11);
            int dx = (int) (Math.cos(angle) * dist);
            int dz = (int) (Math.sin(angle) * dist);
            mut.method_10103(center.method_10263() + dx, center.method_10264() + 3, center.method_10260() + dz);
            for (int y = 0; y > -8; y--) {
                class_2338 check = mut.method_10069(0, y, 0);
                if (world.method_8320(check).method_26215()
                    && world.method_8320(check.method_10084()).method_26215()
                    && world.method_8320(check.method_10074()).method_51367()) {
                    class_2338 spawnPos = check;
                    world.method_8396(null, player.method_24515(), ModSounds.ENTITY_SPAWN_MUSIC, class_3419.field_15247, 0.6f, 1.0f);
                    pendingChaseSpawns.put(player.method_5667(), new PendingChaseSpawn(spawnPos, player.method_5667(), 80));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Up to 20 random columns within 5 blocks across, heights -3 to +3 bottom-up; the first
     * method_26215 block over a method_51367 one becomes field_10121, and if a class_2625 block
     * entity appears its front text gets four fixed lines. Returns after the first placement even
     * if no text was written; with no spot, nothing is placed.
     */
    public void spawnWatchedSign(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();

        for (int attempt = 0; attempt < 20; attempt++) {
            int dx = player.method_59922().method_43048(11) - 5;
            int dz = player.method_59922().method_43048(11) - 5;
            mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264(), playerPos.method_10260() + dz);
            for (int y = -3; y <= 3; y++) {
                class_2338 check = mut.method_10069(0, y, 0);
                if (world.method_8320(check).method_26215()
                    && world.method_8320(check.method_10074()).method_51367()) {
                    world.method_8652(check, class_2246.field_10121.method_9564(), 3);
                    if (world.method_8321(check) instanceof class_2625 sign) {
                        class_8242 front = sign.method_49853();
                        front = front.method_49857(0, class_2561.method_43470("do you feel that"));
                        front = front.method_49857(1, class_2561.method_43470("too? the"));
                        front = front.method_49857(2, class_2561.method_43470("feeling when"));
                        front = front.method_49857(3, class_2561.method_43470("you're watched?"));
                        sign.method_49840(front, true);
                        sign.method_49849(true);
                        sign.method_5431();
                    }
                    return;
                }
            }
        }
    }

    /**
     * First tries 20 random spots in the same box as snuffRandomTorch for an existing class_2551
     * or class_2508 block with a class_2625 block entity and overwrites its text; only if none is
     * hit does it place a new field_10121 the way spawnWatchedSign does.
     */
    public void writeSignGraffiti(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mut = new class_2338.class_2339();
        // One line is drawn per call with equal odds, so each added line lowers the odds of every
        // other equally.
        String[] loreLines = {
            "the observer was here first",
            "i should have deleted the mod",
            "the jukebox lies",
            "there is another",
            "this world is not yours",
            "the water reflects everything",
            "he watches from the dark",
            "your save is corrupting",
            "something is wrong with this world",
            "day 47 — it got me",
            "close your eyes",
            "dont trust the trees",
            "the music stopped",
            "i am still here",
            "it followed me home",
        };

        for (int attempt = 0; attempt < 20; attempt++) {
            int dx = player.method_59922().method_43048(25) - 12;
            int dz = player.method_59922().method_43048(25) - 12;
            int dy = player.method_59922().method_43048(5) - 2;
            mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264() + dy, playerPos.method_10260() + dz);
            class_2680 state = world.method_8320(mut);
            if (state.method_26204() instanceof class_2551 || state.method_26204() instanceof class_2508) {
                class_2586 be = world.method_8321(mut);
                if (be instanceof class_2625 sign) {
                    writeGraffitiText(player, sign, loreLines);
                    return;
                }
            }
        }

        // Fallback placement; returns after placing even when no class_2625 block entity was found
        // to write on.
        for (int attempt = 0; attempt < 20; attempt++) {
            int dx = player.method_59922().method_43048(11) - 5;
            int dz = player.method_59922().method_43048(11) - 5;
            mut.method_10103(playerPos.method_10263() + dx, playerPos.method_10264(), playerPos.method_10260() + dz);
            for (int y = -3; y <= 3; y++) {
                class_2338 check = mut.method_10069(0, y, 0);
                if (world.method_8320(check).method_26215()
                    && world.method_8320(check.method_10074()).method_51367()) {
                    world.method_8652(check, class_2246.field_10121.method_9564(), 3);
                    if (world.method_8321(check) instanceof class_2625 sign) {
                        writeGraffitiText(player, sign, loreLines);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Row 0 gets the chosen line prefixed with the §8 formatting code and rows 1 to 3 are set to
     * empty text, replacing whatever an existing sign said.
     */
    private void writeGraffitiText(class_3222 player, class_2625 sign, String[] loreLines) {
        String text = loreLines[player.method_59922().method_43048(loreLines.length)];
        class_8242 front = sign.method_49853();
        front = front.method_49857(0, class_2561.method_43470("§8" + text));
        front = front.method_49857(1, class_2561.method_43470(""));
        front = front.method_49857(2, class_2561.method_43470(""));
        front = front.method_49857(3, class_2561.method_43470(""));
        sign.method_49840(front, true);
        sign.method_49849(true);
        sign.method_5431();
    }
}
