/*
 * Plays each of the mod's three dimensions through in a running TestGame and checks positions,
 * blocks, payloads, sounds and chat lines along the way. Each test gets a fresh ModConfig
 * instance, so tweaks such as chaseTick90k stay local, and the property that marks a development
 * build; both are put back afterwards. Every run's output is collected in out, which saw and the
 * containsAll checks search across the whole test. where formats the player's dimension id and
 * position to one decimal so that they can be compared exactly.
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.entity.LocustDimensionHandler;
import com.jaltanor.stalker.entity.ObserverDimensionHandler;
import com.jaltanor.stalker.registration.ModBlocks;
import com.jaltanor.stalker.registration.ModEntities;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2625;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Locust, Observer and Dream Core dimensions, each from its entry to its return (a development build, for /developer). */
class DimensionsTest {
    @TempDir
    Path runDir;
    /**
     * The instance that was in place before the test, kept so that restore can put it back.
     */
    private ModConfig saved;
    /**
     * JUnit creates a new test object for each test, so this list only ever holds one test's
     * output.
     */
    private final List<String> out = new ArrayList<>();

    @BeforeEach
    void developmentBuild() {
        saved = ModConfig.INSTANCE;
        ModConfig.INSTANCE = new ModConfig();
        System.setProperty("fabric.development", "true");
    }

    @AfterEach
    void restore() {
        ModConfig.INSTANCE = saved;
        System.clearProperty("fabric.development");
    }

    private void run(TestGame g, String... lines) { out.addAll(g.run(lines)); }

    private boolean saw(String prefix) { return out.stream().anyMatch(l -> l.startsWith(prefix)); }

    private static String where(TestGame g) {
        var p = g.game.player();
        // Locale.ROOT keeps the decimal separator a '.', so "0.5" matches on any default locale.
        return String.format(Locale.ROOT, "%s %.1f %.1f %.1f", p.method_51469().method_27983().method_29177(), p.method_23317(), p.method_23318(), p.method_23321());
    }

    private static class_1297 watcher(TestGame g) { return watcher(g.game.player().method_51469()); }

    private static class_1297 watcher(class_3218 world) {
        // Returns the first LOCUST_OBSERVATION in the order the world lists its entities, or null
        // when there is none.
        for (class_1297 e : world.method_27909()) if (e.method_5864() == ModEntities.LOCUST_OBSERVATION) return e;
        return null;
    }

    private static String signText(TestGame g, int x, int y, int z) {
        return g.game.player().method_51469().method_8321(new class_2338(x, y, z)) instanceof class_2625 sign
                ? sign.method_49853().method_49859(0, false).getString() : null;
    }

    @Test
    void locustFromTheLookToTheCatchAndBack() {
        try (TestGame g = new TestGame(runDir, false)) {
            // Yaw 180 faces toward negative z while the locust stands at z 6, so the player is
            // looking away from it for all 45 ticks.
            run(g, "play", "/tp 0 64 0 180 0", "/summon jaltanor_stalker:locust 0 64 6", "tick 45");
            assertEquals("minecraft:overworld 0.0 64.0 0.0", where(g), "looking away from the locust does nothing");
            // Yaw 0 faces positive z, toward the locust; 45 ticks is longer than the two seconds
            // (40 ticks) of looking that send the player away.
            run(g, "/tp 0 64 0 0 0", "tick 45");
            class_3218 locust = g.game.player().method_51469();
            // The player arrives at 0.5 4.0 12.5 in the locust dimension, where the time is held
            // near 13000.
            assertEquals("jaltanor_stalker:locust 0.5 4.0 12.5", where(g));
            assertEquals(13000.0, locust.method_8532(), 1.0, "held at night");
            assertTrue(locust.method_8320(new class_2338(0, 70, 0)).method_27852(class_2246.field_10104), "the brick grid");
            assertTrue(locust.method_8320(new class_2338(0, 3, 0)).method_27852(class_2246.field_10219), "the forest floor");

            run(g, "tick 100");
            assertTrue(saw("[sound] jaltanor_stalker:please_stay_with_me"));
            class_1297 w = watcher(g);
            assertNotNull(w);
            // atan2(-dx, dz) in degrees is the yaw that faces a point dx, dz away, because yaw 0
            // looks toward positive z and yaw 90 looks toward negative x. A watcher straight ahead
            // at positive z gives atan2(0, positive) = 0.
            float yaw = (float) Math.toDegrees(Math.atan2(-(w.method_23317() - 0.5), w.method_23321() - 12.5));
            run(g, String.format(Locale.ROOT, "/tp 0.5 4 12.5 %.1f 0", yaw), "tick 45");
            assertTrue(saw("[payload] jaltanor_stalker:locust_chase LocustChaseS2CPayload[active=true]"), "looked at for two seconds, it chases");
            run(g, "tick 200", "inv");
            assertEquals("minecraft:overworld 0.5 64.5 0.5", where(g));
            assertTrue(out.stream().anyMatch(l -> l.startsWith("[console] slot") && l.endsWith("I'm looking for you.")));
        }
    }

    @Test
    void locustDeveloperCommandsAndRejoin() {
        try (TestGame g = new TestGame(runDir, false)) {
            // The tick command is refused before the player has entered the dimension.
            run(g, "/developer dimension tick600");
            assertTrue(out.contains("[chat] (error) Player is not in the locust dimension."));
            run(g, "/developer dimension enter", "/developer dimension tick900", "/developer info dimension");
            assertTrue(out.containsAll(List.of("[chat] Dimension tick 900 triggered.", "[chat] Players: 1", "[chat] Time: 13000")));
            // Rejoining while inside the locust dimension sends the player back to the overworld
            // spawn.
            run(g, "rejoin");
            assertEquals("minecraft:overworld 0.5 64.5 0.5", where(g), "rejoining inside returns the player");
            run(g, "/developer dimension enter", "/developer dimension return");
            assertEquals("minecraft:overworld 0.5 64.5 0.5", where(g));
            assertTrue(out.contains("[chat] Returned Player to overworld."));
        }
    }

    @Test
    void locustReturnsOnePlayerAndLeavesTheOthersChaserBe() {
        try (TestGame g = new TestGame(runDir, false)) {
            run(g, "play");
            // A second player is built directly on the server, added to its player list and the
            // overworld, and then sent into the locust dimension. Returning "Player" can then be
            // checked to leave Other and its watcher in place.
            class_3222 other = new class_3222(g.game.server, g.game.server.method_30002(), "Other");
            g.game.server.method_3760().method_14571().add(other);
            other.method_37908().attachEntity(other);
            LocustDimensionHandler.teleportToLocustDimension(other);
            run(g, "/developer dimension enter", "tick 100", "/developer dimension return");
            class_1297 w = watcher(g.game.server.method_3847(LocustDimensionHandler.LOCUST_DIMENSION));
            assertTrue(w != null && other.method_51469().method_27983() == LocustDimensionHandler.LOCUST_DIMENSION);
            // 900 ticks later the watcher has been removed and Other has been sent back to the
            // field_25179 world as well.
            run(g, "tick 900");
            assertTrue(w.isRemoved() && other.method_51469().method_27983() == class_1937.field_25179);
        }
    }

    @Test
    void observerFromTheCountdownToTheEscapeBlock() {
        // The per-test config makes the observer event due at tick 20. Because the instance is
        // replaced before each test, nothing needs resetting here.
        ModConfig.INSTANCE.chaseTick90k = 20;
        try (TestGame g = new TestGame(runDir, false)) {
            run(g, "tick 20", "play", "tick 1"); // due before anyone is in: it waits for the player
            class_3218 arena = g.game.player().method_51469();
            assertEquals("jaltanor_stalker:observer 0.5 8.0 12.5", where(g));
            // The countdown starts at 43 seconds, and a written book item appears at 23, 8, 22 in
            // the arena.
            assertTrue(out.containsAll(List.of("[payload] jaltanor_stalker:observer_intro ObserverIntroS2CPayload[show=true]",
                    "[payload] jaltanor_stalker:observer_countdown ObserverCountdownS2CPayload[active=true, secondsLeft=43]",
                    "[entity] + minecraft:item 'Written Book' at 23.00 8.00 22.00")));
            assertTrue(saw("[entity] + minecraft:item 'Filled Map'"));
            assertTrue(arena.method_8320(ObserverDimensionHandler.ESCAPE_BLOCK_POS).method_27852(ModBlocks.ESCAPE_BLOCK));
            assertTrue(arena.method_8320(new class_2338(105, 60, 0)).method_27852(class_2246.field_9987), "the bedrock enclosure");
            // Twenty ticks make one second, so the countdown moves from 43 to 42.
            run(g, "tick 20");
            assertTrue(out.contains("[payload] jaltanor_stalker:observer_countdown ObserverCountdownS2CPayload[active=true, secondsLeft=42]"));

            class_2338 exit = ObserverDimensionHandler.ESCAPE_BLOCK_POS;
            // The offsets put the player in the block column west of the escape block at its
            // height: for a block at x 10, z 10 the player stands at 9.5, 10.5. One tick there is
            // enough to return the player and end the countdown.
            run(g, String.format(Locale.ROOT, "/tp %.1f %d %.1f", exit.method_10263() - 0.5, exit.method_10264(), exit.method_10260() + 0.5), "tick 1");
            assertEquals("minecraft:overworld 0.5 64.5 0.5", where(g));
            assertTrue(out.contains("[payload] jaltanor_stalker:observer_countdown ObserverCountdownS2CPayload[active=false, secondsLeft=0]"));
        }
    }

    @Test
    void observerCatchReturnsSavesAndCrashes() {
        try (TestGame g = new TestGame(runDir, false)) {
            // The observer return brings the player back to the block they left from, shown as 3.5
            // 64.5 3.5.
            run(g, "/tp 3 64 3", "/developer dimension observer", "/developer dimension observer_return");
            assertEquals("minecraft:overworld 3.5 64.5 3.5", where(g));
            run(g, "/developer dimension observer", "tick 860");
            assertTrue(saw("[entity] + jaltanor_stalker:locust_observation"), "the chaser comes after 860 ticks");
            // The world state file must not exist before the catch, so that its appearance
            // afterwards shows that the catch saved the world.
            Path state = runDir.resolve("world/data/jaltanor_stalker_world_state.dat");
            assertFalse(Files.exists(state));
            // Single ticks, at most 200, while the player is still in the observer dimension. This
            // stops at the tick of the catch, before the crash that the later run expects.
            for (int i = 0; i < 200 && where(g).startsWith("jaltanor_stalker:observer"); i++) run(g, "tick 1");
            assertEquals("minecraft:overworld 3.5 64.5 3.5", where(g));
            assertTrue(out.contains("[payload] jaltanor_stalker:observer_catch ObserverCatchS2CPayload[caught=true]"));
            assertTrue(out.contains("[hud] YOU HAVE BEEN CAUGHT"));
            assertTrue(Files.exists(state), "the world is saved");
            // A later tick throws, and its message carries "The Observer ends here.".
            RuntimeException crash = assertThrows(RuntimeException.class, () -> g.run("tick 3"));
            assertTrue(crash.getMessage().contains("The Observer ends here."));
        }
    }

    @Test
    void dreamCoreFromTheSignToTheCorruptedBlock() {
        try (TestGame g = new TestGame(runDir, false)) {
            run(g, "/developer dimension dream_core");
            // The sign is placed at 0, 64, 1, next to the player at the spawn; breaking it sends
            // the player to 0.5 1.0 12.5 in Dream Core.
            assertEquals("break this sign", signText(g, 0, 64, 1));
            run(g, "break 0 64 1");
            assertEquals("jaltanor_stalker:dream_core 0.5 1.0 12.5", where(g));
            // z -93.5 is still short of the line at z -94, so no escape payload yet; z -94.5
            // crosses it.
            run(g, "/tp 0.5 1 -93.5", "tick 1");
            assertFalse(saw("[payload] jaltanor_stalker:dream_core_escape"), "not yet past z -94");
            run(g, "/tp 0.5 1 -94.5", "tick 1");
            assertTrue(out.contains("[payload] jaltanor_stalker:dream_core_escape DreamCoreEscapeS2CPayload[show=true]"));
            assertNotNull(watcher(g));
            assertEquals("i'm behind you", signText(g, 0, 1, -115));
            // Reaching z -287.5 returns the player to the overworld spawn and hides the escape
            // overlay.
            run(g, "/tp 0.5 1 -287.5", "tick 1");
            assertEquals("minecraft:overworld 0.5 64.0 0.5", where(g));
            assertTrue(out.contains("[payload] jaltanor_stalker:dream_core_escape DreamCoreEscapeS2CPayload[show=false]"));
        }
    }

    @Test
    void dreamCoreForestGrowsInEachWorldOfTheProcess() {
        // Two worlds run one after another in the same process, each in its own directory, and the
        // second must get its grass floor at 10, 0, 0 as the first did.
        for (String world : List.of("first", "second")) {
            try (TestGame g = new TestGame(runDir.resolve(world), false)) {
                run(g, "/developer dimension dream_core", "break 0 64 1");
                assertTrue(g.game.player().method_51469().method_8320(new class_2338(10, 0, 0)).method_27852(class_2246.field_10219), world);
            }
        }
    }

    @Test
    void dreamCoreSignsAndReturnCommand() {
        try (TestGame g = new TestGame(runDir, false)) {
            // A plain oak sign is just broken, leaving air and the player where they were.
            run(g, "/setblock 3 64 3 minecraft:oak_sign", "break 3 64 3");
            assertTrue(g.game.player().method_51469().method_8320(new class_2338(3, 64, 3)).method_26215());
            assertEquals("minecraft:overworld 0.5 64.0 0.5", where(g), "an ordinary sign only breaks");
            // Three refusals: return while not inside, then a stone column over 0, 64..69, 1 that
            // leaves no clear place for the sign, so placing it fails.
            run(g, "/developer dimension dream_core return", "/fill 0 64 1 0 69 1 minecraft:stone", "/developer dimension dream_core");
            assertTrue(out.containsAll(List.of("[chat] (error) Player is not in the Dream Core dimension.",
                    "[chat] There is no clear place for the Dream Core sign.", "[chat] (error) Could not place a Dream Core sign for Player.")));

            // Facing yaw -90, toward positive x, the sign goes to 1, 64, 0 instead of the blocked
            // spot.
            run(g, "/tp 0.5 64 0.5 -90 0", "/developer dimension dream_core", "break 1 64 0");
            assertEquals("jaltanor_stalker:dream_core 0.5 1.0 12.5", where(g));
            // A sign inside Dream Core at 0, 1, 11 sends the player back to the overworld when
            // broken.
            run(g, "/developer dimension dream_core", "break 0 1 11");
            assertEquals("minecraft:overworld 0.5 64.0 0.5", where(g), "the sign inside leads back");
            // The return command brings the player out as well and reports it in chat.
            run(g, "/developer dimension dream_core", "break 1 64 0", "/developer dimension dream_core return");
            assertEquals("minecraft:overworld 0.5 64.0 0.5", where(g));
            assertTrue(out.contains("[chat] Returned Player from Dream Core."));
        }
    }
}
