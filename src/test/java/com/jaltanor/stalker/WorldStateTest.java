/*
 * Checks StalkerWorldState in five areas: the tick-to-day and escalation arithmetic, the NBT round
 * trip, persistence across a restart in the same run directory, each one-shot timed event, and the
 * creative-mode punishment with its countdown. Each test swaps ModConfig.INSTANCE for a fresh
 * ModConfig beforehand and restores the saved one afterwards, so config edits stay inside the
 * test. Every game's output is appended to one list, so counts cover all games in a test unless
 * the list is cleared.
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.entity.LocustEntity;
import com.jaltanor.stalker.entity.ObserverDimensionHandler;
import com.jaltanor.stalker.entity.StalkerEntity;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2625;
import net.minecraft.class_3218;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldStateTest {
    @TempDir
    Path runDir;
    private ModConfig saved;
    /**
     * This list collects output across games, which lets a restarted game prove that an event was
     * not printed a second time.
     */
    private final List<String> out = new ArrayList<>();

    @BeforeEach
    void freshConfig() {
        saved = ModConfig.INSTANCE;
        ModConfig.INSTANCE = new ModConfig();
    }

    @AfterEach
    void restoreConfig() {
        ModConfig.INSTANCE = saved;
    }

    private static StalkerWorldState state(TestGame g) { return StalkerWorldState.getServerState(g.game.server); }

    /**
     * Only TotalTicks is written, so every other field is read with the value a new state has, as
     * the round-trip test checks.
     */
    private static StalkerWorldState stateAt(int ticks) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("TotalTicks", ticks);
        return StalkerWorldState.fromNbt(nbt, null);
    }

    private void run(TestGame g, String... lines) { out.addAll(g.run(lines)); }

    private int count(String prefix) { return (int) out.stream().filter(l -> l.startsWith(prefix)).count(); }

    /** Blocks around the spawn that match, e.g. the signs and chests the events place. */
    private static int blocks(java.util.function.Predicate<class_2338> match) {
        int n = 0;
        // The scan covers a 17x17x17 box, x and z from -8 to 8 and y from 60 to 76, so 4913
        // positions around the spawn.
        for (int x = -8; x <= 8; x++) for (int y = 60; y <= 76; y++) for (int z = -8; z <= 8; z++) if (match.test(new class_2338(x, y, z))) n++;
        return n;
    }

    private static boolean signSays(class_3218 w, class_2338 p, String first) {
        return w.method_8321(p) instanceof class_2625 s && s.method_49853().method_49859(0, false).getString().equals(first);
    }

    /** Ticks to one tick before `tick`: nothing yet; one more: the event happened exactly once. */
    private void firesAt(TestGame g, int tick, String what, IntSupplier count) {
        // Advances to one tick before the target. For example, at 12000 after the previous event,
        // a target of 18000 runs "tick 5999". Calls must come in rising tick order.
        run(g, "tick " + (tick - 1 - state(g).getTotalTicks()));
        assertEquals(0, count.getAsInt(), what + " before tick " + tick);
        run(g, "tick 1");
        assertEquals(1, count.getAsInt(), what + " at tick " + tick);
    }

    @Test
    void daysAndEscalationFollowTheTotalTicks() {
        // A day is 24000 ticks, so 23999 still counts as day 0.
        assertEquals(0, stateAt(23999).getDaysPassed());
        assertEquals(1, stateAt(24000).getDaysPassed());
        // Days 0 to 3 give level 0, 4 to 7 give level 1, 8 to 15 give level 2, and day 16 onward
        // stays at 3.
        int[][] dayToLevel = {{0, 0}, {3, 0}, {4, 1}, {7, 1}, {8, 2}, {15, 2}, {16, 3}, {40, 3}};
        for (int[] c : dayToLevel) assertEquals(c[1], stateAt(c[0] * 24000).getEscalationLevel(), "day " + c[0]);
        // Day 9 is level 2; resetTicks must bring it back to 0.
        StalkerWorldState s = stateAt(24000 * 9);
        s.resetTicks();
        assertEquals(0, s.getEscalationLevel());
    }

    /** Sets every flag of a compound true and every number to a value of its own. */
    private static void setAll(class_2487 nbt) {
        // Values go 700, 800 and so on, one per key, so two fields swapped on save or load would
        // show up as a difference.
        int i = 7;
        // Iterates a copy of the key set while writing back into the compound. Nested compounds
        // and lists are skipped and handled by separate calls.
        for (String key : new ArrayList<>(nbt.method_10541())) {
            var value = nbt.toJsonObject().get(key);
            if (!value.isJsonPrimitive()) continue;
            if (value.getAsJsonPrimitive().isBoolean()) nbt.method_10556(key, true); else nbt.method_10569(key, 100 * i++);
        }
    }

    @Test
    void stateSurvivesAnNbtRoundTrip() {
        // Reading an empty compound must write the same NBT as a new state, so every missing key
        // falls back to a new state's default.
        assertEquals(new StalkerWorldState().method_75(new class_2487(), null), StalkerWorldState.fromNbt(new class_2487(), null).method_75(new class_2487(), null),
                "missing keys read as a new state's values");
        try (TestGame g = new TestGame(runDir, false)) {
            run(g, "play", "tick 1");
            class_2487 written = state(g).method_75(new class_2487(), null);
            setAll(written);
            setAll(written.method_10562("PlayerStates").method_10562(g.game.player().method_5667().toString()));
            // Confirms that a flag really became true, so the round trip compares values that
            // differ from the defaults.
            assertTrue(written.toJson().contains("\"DreamCoreSignPlaced\":true"), written::toString);
            // The set compound goes through JSON and back, is read and written again, and must
            // match field for field.
            assertEquals(written, StalkerWorldState.fromNbt(class_2487.fromJson(written.toJson()), null).method_75(new class_2487(), null));
        }
    }

    @Test
    void totalTicksDoneEventsAndTheWorldSurviveARestart() {
        try (TestGame g = new TestGame(runDir, false)) {
            // Running to 24000 first drops the paper, so the restart can show it is not dropped
            // again.
            run(g, "play", "tick 24000");
            run(g, WorldJobsTest.SCENE);
            run(g, "/tp 21 64 0", "/stalker comeOutside"); // a watcher drawn as the stalker (variant 0)
            // Quitting saves the world, and with it the state file checked below.
            g.game.quit();
        }
        assertEquals(1, count("[entity] + minecraft:item 'don't be scared'"));
        assertTrue(runDir.resolve("world/data/jaltanor_stalker_world_state.dat").toFile().isFile());
        try (TestGame g = new TestGame(runDir, false)) {
            assertEquals(24000, state(g).getTotalTicks());
            StalkerEntity watcher = null;
            // The last StalkerEntity in the world is taken; it is the watcher spawned before the
            // restart.
            for (var e : g.game.server.method_30002().method_27909()) if (e instanceof StalkerEntity s) watcher = s;
            assertEquals(0, watcher.getVariant(), "the watcher comes back with its variant");
            run(g, "play", "tick 100");
            assertEquals(24100, state(g).getTotalTicks());
            // These counts include the first game's output, so 1 means the restarted game printed
            // none.
            assertEquals(1, count("[entity] + minecraft:item 'don't be scared'"), "the paper is not dropped again");
            assertEquals(1, count("[sound] jaltanor_stalker:good_luck"), "nor the world start");
            assertEquals(1, blocks(p -> signSays(g.game.server.method_30002(), p, "do you feel that")), "the sign is kept, not placed again");
        }
    }

    @Test
    void eachTimedEventFiresOnceAtItsTick() {
        ModConfig c = ModConfig.INSTANCE;
        // A chance of 1.0 makes the chase always happen, and each configured tick gets its own
        // time. That keeps every event on a tick of its own.
        c.chaseChance = 1.0;
        c.locustSpawnTick = 73000;
        c.chaseTick45k = 74000;
        c.dreamCoreSignTick = 75000;
        c.chaseTick90k = 76000;
        c.doorOpenCooldownMax = 0;
        try (TestGame g = new TestGame(runDir, false)) {
            class_3218 w = g.game.server.method_30002();
            // a roofed room with a bed, a glass window to the east and the south side open (the player looks south)
            run(g, "play", "/fill -2 63 -2 2 67 2 oak_planks", "/fill -1 64 -1 1 66 2 air", "/setblock 2 65 0 glass", "/setblock 1 64 0 red_bed",
                    "/tp 0.5 64 0.5 0 0");
            firesAt(g, 12000, "window watcher", () -> count("[payload] jaltanor_stalker:window_watcher WindowWatcherS2CPayload[active=true]"));
            firesAt(g, 18000, "sign", () -> blocks(p -> signSays(w, p, "do you feel that")));
            firesAt(g, 24000, "paper", () -> count("[entity] + minecraft:item 'don't be scared'"));
            firesAt(g, 40000, "floating chest", () -> blocks(p -> w.method_8320(p).method_27852(class_2246.field_10034)));
            firesAt(g, 72000, "delete this mod", () -> count("[chat] [Observer] delete this mod."));
            firesAt(g, 73000, "locust", () -> count("[entity] + jaltanor_stalker:locust 'Locust'"));
            firesAt(g, 74000, "chase music", () -> count("[sound] jaltanor_stalker:entity_spawn_music"));
            // The chasing stalker appears 81 ticks after the chase music at 74000.
            firesAt(g, 74081, "chasing stalker", () -> count("[entity] + jaltanor_stalker:stalker 'Stalker'"));
            firesAt(g, 75000, "dream core sign", () -> count("[chat] The Dream Core sign appeared."));
            firesAt(g, 76000, "observer", () -> count("[payload] jaltanor_stalker:observer_intro"));
            // After 100 more ticks every event must still have happened only once.
            run(g, "tick 100");
            assertEquals(1, count("[payload] jaltanor_stalker:window_watcher WindowWatcherS2CPayload[active=true]"));
            assertEquals(1, blocks(p -> signSays(w, p, "do you feel that")));
            assertEquals(1, count("[entity] + minecraft:item 'don't be scared'"));
            assertEquals(1, blocks(p -> w.method_8320(p).method_27852(class_2246.field_10034)));
            assertEquals(1, count("[chat] [Observer] delete this mod."));
            assertEquals(1, count("[entity] + jaltanor_stalker:locust 'Locust'"));
            assertEquals(1, count("[chat] The Dream Core sign appeared."));
            assertEquals(1, count("[payload] jaltanor_stalker:observer_intro"));
        }
    }

    @Test
    void theFurnitureSwapMovesAChestWithItsContents() {
        try (TestGame g = new TestGame(runDir, false)) {
            // The chest is placed by the handler before the player joins. After 6000 ticks it and
            // the furnace at 12 67 0 must have traded places, and the chest keeps every slot's
            // contents.
            ObserverDimensionHandler.spawnFloatingChest(g.game.server.method_30002(), 10, 0, 4);
            run(g, "play", "/setblock 12 67 0 furnace", "tick 6000", "block 10 67 0", "block 12 67 0");
            assertTrue(out.containsAll(List.of("[console] 10, 67, 0 minecraft:furnace", "[console] 12, 67, 0 minecraft:chest +class_2595 [0: 1 Diamond, "
                    + "4: 1 Diamond, 7: 1 Diamond, 10: 1 Diamond, 12: 1 fighting back is more painful, 13: 1 Diamond, 16: 1 Diamond, 20: 1 Diamond, 26: 1 Diamond]")), out::toString);
        }
    }

    private static final String PUNISH = "[payload] jaltanor_stalker:cheat_punishment CheatPunishmentS2CPayload";

    @Test
    void creativeStartsThePunishmentItsSecondPhaseTauntsAndSurvivalEndsIt() {
        try (TestGame g = new TestGame(runDir, false)) {
            // The punishment starts on the first tick after the switch, with 53 seconds left.
            run(g, "play", "tick 5", "/gamemode creative", "tick 1");
            assertEquals(1, count(PUNISH + "[active=true, phase=1, secondsLeft=53]"));
            assertEquals(1, count("[sound] jaltanor_stalker:cheat_punishment"));
            run(g, "tick 438");
            assertEquals(0, count(PUNISH + "[active=true, phase=2"));
            // One update each second from 53 down to 32 inclusive gives 22 updates.
            assertEquals(22, count(PUNISH + "[active=true, phase=1"), "one a second, 53 down to 32");
            run(g, "tick 1");
            // This is 1 + 438 + 1 = 440 ticks after the switch. The message puts 620 ticks left,
            // so the countdown lasts 1060 ticks, which matches the crash below after 1059 + 1.
            assertTrue(count(PUNISH + "[active=true, phase=2, secondsLeft=31]") > 0, "phase 2 at 620 ticks left");
            assertEquals(1, count("[sound] jaltanor_stalker:locust_taunt"));
            for (int i = 0; i < 20; i++) {
                run(g, "tick 1");
                // Looks in the player's box expanded by 8; exactly one locust must be there each
                // tick, within 5 blocks.
                List<LocustEntity> locusts = g.game.server.method_30002().method_8390(LocustEntity.class, g.game.player().method_5829().method_1014(8), e -> true);
                assertEquals(1, locusts.size(), "one locust");
                assertTrue(locusts.get(0).method_5739(g.game.player()) < 5, "in front of or around the player");
            }
            run(g, "/gamemode survival", "tick 1");
            assertEquals(1, count("[packet] stop_sound jaltanor_stalker:cheat_punishment"));
            assertEquals(1, count(PUNISH + "[active=false, phase=0, secondsLeft=0]"));
            assertEquals(1, count("[entity] - jaltanor_stalker:locust"), "the locust is gone");
            // After 1200 more ticks no further inactive payload is sent, so the stop is sent only
            // once.
            run(g, "tick 1200");
            assertEquals(1, count(PUNISH + "[active=false"));
        }
    }

    @Test
    void aPunishmentLeftToRunOutCrashesTheGame() {
        try (TestGame g = new TestGame(runDir, false)) {
            run(g, "play", "tick 5", "/gamemode creative", "tick 1059");
            // On the tick that ends the countdown, run throws, carrying the message.
            RuntimeException crash = assertThrows(RuntimeException.class, () -> g.run("tick 1"));
            assertEquals("§4§lYou have been caught. The Observer ends here.", crash.getMessage());
            assertTrue(Main.crashReport(crash).contains("You have been caught. The Observer ends here."));
        }
    }

    @Test
    void aWorldStartedInCreativeDoesNotPunishTheSwitch() {
        // the mode is switched on the player: a command typed in a world made in creative starts the punishment by itself (onPlayerCommand)
        try (TestGame g = new TestGame(runDir, true)) {
            run(g, "tick 5", "play", "tick 5"); // the server ticks before the player is in
            // The mode is switched away and back on the player object directly; no punishment may
            // follow.
            g.game.player().changeGameMode(class_1934.field_9215);
            run(g, "tick 5");
            g.game.player().changeGameMode(class_1934.field_9220);
            run(g, "tick 100");
            assertEquals(0, count(PUNISH));
            g.game.quit();
        }
        try (TestGame g = new TestGame(runDir, false)) {
            // The restarted game is passed false, yet the saved world still counts as made in
            // creative, so a typed command alone starts the punishment.
            run(g, "play", "tick 5", "/time set noon");
            assertEquals(1, count(PUNISH + "[active=true, phase=1"), "the world is still one made in creative after a restart");
        }
        // Cleared so that the last count sees only the survival world's output.
        out.clear();
        try (TestGame g = new TestGame(runDir.resolve("survival"), false)) {
            run(g, "play", "tick 5");
            // The same switch in a survival world must start the punishment.
            g.game.player().changeGameMode(class_1934.field_9220);
            run(g, "tick 1");
            assertEquals(1, count(PUNISH + "[active=true, phase=1"), "the same switch in a survival world");
        }
    }
}
