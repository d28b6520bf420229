/*
 * Drives whole games through TestGame to check the mod's overworld behaviour: the world-start
 * greeting, every /stalker subcommand, the /developer tree that exists only in a development
 * build, and the placement searches behind them (ring spots, tree cover, windows, dark areas,
 * doors, holes). Each test builds scenery with vanilla commands, runs mod commands, and matches
 * tagged output lines such as "[chat]", "[entity] +", "[sound]" and "(error)". ModConfig.INSTANCE
 * is shared static state, so every test that changes it puts it back in a finally block.
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.entity.LocustDimensionHandler;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/** The overworld jobs: world start, the /stalker subcommands, /developer in a development build, and the rules they rest on. */
class WorldJobsTest {
    /** A tree, a roofed room with a glass window (east), a door (west) and a torch, and three animals. */
    static final String[] SCENE = {"/fill 4 67 4 8 69 8 oak_leaves", "/fill 6 64 6 6 68 6 oak_log", "/fill 18 64 -3 24 68 3 oak_planks",
            "/fill 19 64 -2 23 67 2 air", "/setblock 24 65 0 glass", "/setblock 18 64 0 oak_door", "/setblock 18 65 0 air",
            "/setblock 19 64 -2 torch", "/summon pig 5 64 -5", "/summon cow -5 64 5", "/summon sheep -6 64 -6"};

    /**
     * JUnit makes a fresh directory per test; tests that start more than one game resolve a
     * subdirectory for each, so no two games share a world.
     */
    @TempDir
    Path dir;

    /**
     * Substring match on any line, so an expectation can name just a fragment such as a coordinate
     * instead of a whole line.
     */
    static boolean has(List<String> lines, String part) { return lines.stream().anyMatch(l -> l.contains(part)); }

    /** Runs the lines and checks that they print a line containing `expected` and no error unless one is expected. */
    static List<String> expect(TestGame g, String expected, String... lines) {
        // TestGame.run returns only what these lines printed, so output from earlier commands can
        // never satisfy the expectation.
        List<String> out = g.run(lines);
        assertTrue(has(out, expected), () -> String.join(" / ", lines) + " should print " + expected + ": " + out);
        // An expected failure must itself start with "(error)". Otherwise any error line fails the
        // test, even if the success text was printed too.
        if (!expected.startsWith("(error)")) assertFalse(has(out, "(error)"), out::toString);
        return out;
    }

    /**
     * Blocks and entities are checked in the world returned by method_30002, which is also the
     * world the commands act on.
     */
    static class_3218 world(TestGame g) { return g.game.server.method_30002(); }

    /**
     * Tests read the result through method_26204 or through the state's toString, which includes
     * properties such as open=true.
     */
    static class_2680 block(TestGame g, int x, int y, int z) { return world(g).method_8320(new class_2338(x, y, z)); }

    /** A game in a development build (/developer registered at server start). */
    void developer(String name, Consumer<TestGame> play) {
        // The property must be set before the TestGame constructor runs, because /developer is
        // registered when the server starts.
        System.setProperty("fabric.development", "true");
        try (TestGame g = new TestGame(dir.resolve(name), false)) {
            play.accept(g);
        } finally {
            // Cleared even if the play fails, so later tests in the same JVM start as a release
            // build.
            System.clearProperty("fabric.development");
        }
    }

    @Test
    void worldStartGreetsTheFirstJoinOnlyAndItsDiscPlaysOnTheJukebox() {
        try (TestGame g = new TestGame(dir, false)) {
            // On the first join the greeting sound plays, slot 0 receives the disc, and the block
            // at -1 64 -1 must be field_10223.
            List<String> first = g.run("play", "inv");
            assertTrue(has(first, "[sound] jaltanor_stalker:good_luck (music)"), first::toString);
            assertTrue(first.contains("[console] slot 0: 1 Music Disc"), first::toString);
            assertEquals(class_2246.field_10223, block(g, -1, 64, -1).method_26204());
            // A rejoin must not replay the greeting. Using the block plays the record at its
            // centre: -1 + 0.5 gives -0.5 and 64 + 0.5 gives 64.5.
            List<String> again = g.run("rejoin", "inv", "use -1 64 -1");
            assertFalse(has(again, "good_luck"), again::toString);
            assertTrue(again.contains("[console] slot 0: 1 Music Disc"), again::toString);
            assertTrue(has(again, "[sound] jaltanor_stalker:world_start_disc (record) at -0.5 64.5 -0.5"), again::toString);
        }
    }

    @Test
    void everyStalkerSubcommandRunsWithAndWithoutATarget() {
        try (TestGame g = new TestGame(dir, false)) {
            g.run("play");
            g.run(SCENE);
            // The player stands inside the room, and the glass is at x 24, so the watcher appears
            // one block outside it at 25.50.
            expect(g, "[entity] + jaltanor_stalker:watcher 'Watcher' at 25.50", "/tp 21 64 0", "/stalker comeOutside");
            // At 0 64 0 no window is near, so the targeted form falls back to the chat line.
            expect(g, "[chat] \"come outside\"", "/tp 0 64 0", "/stalker comeOutside Player");
            expect(g, "[chat] The Stalker has been summoned.", "/stalker summon");
            // A count argument of 3 must give exactly three stalker spawn lines.
            assertEquals(3, g.run("/stalker summon 3").stream().filter(l -> l.startsWith("[entity] + jaltanor_stalker:stalker")).count());
            expect(g, "[chat] 2 Watchers have been summoned.", "/stalker summon watcher 2");
            // Each job runs once without a target and once with "Player", and both forms must
            // print the same marker. The tree log stands at 6 64 6, so with the player at 0 0 the
            // peek lands at 7.50 64.00 7.50, diagonally beyond the trunk.
            String[][] jobs = {{"event", "[sound] jaltanor_stalker:stalker_distortion"}, {"chase", "[entity] + jaltanor_stalker:stalker"},
                    {"peekBehindTree", "'Stalker' at 7.50 64.00 7.50"}, {"peekEvent", "'Stalker' at 7.50 64.00 7.50"},
                    {"spawnMusic", "[chat] Spawn music played to Player"}, {"comeCloser", "[chat] Come closer played to Player"},
                    {"locust", "[chat] Locust event triggered for Player"}};
            for (String[] job : jobs) {
                expect(g, job[1], "/stalker " + job[0]);
                expect(g, job[1], "/stalker " + job[0] + " Player");
            }
            // Far from the tree at 100 64 100, peekBehindTree still spawns a stalker.
            expect(g, "[entity] + jaltanor_stalker:stalker", "/tp 100 64 100", "/stalker peekBehindTree");
            // Help must print exactly 12 chat lines; adding a subcommand changes this count.
            assertEquals(12, g.run("/stalker help").stream().filter(l -> l.startsWith("[chat] ")).count());
            // The summon count is bounded at 10, so 11 is rejected by Brigadier's integer
            // argument.
            expect(g, "(error) Integer must not be more than 10, found 11", "/stalker summon 11");
            // The "server " prefix runs the command from the server, where no player is available,
            // so a chase without a target fails.
            expect(g, "(error) No target player", "server /stalker chase");
            // The source is built with 0 in place of the permission value, and dispatching
            // straight through the dispatcher must throw, so the command is not available to such
            // a source.
            class_2168 nonOp = new class_2168(g.game.server, world(g), g.game.player(), g.game.player().method_19538(), 0, "Player");
            assertThrows(CommandSyntaxException.class, () -> g.game.server.method_3734().getDispatcher().execute("stalker chase", nonOp));
            // The player is moved into the locust dimension, and a targeted chase from the server
            // must spawn the stalker there, at 5.50 4.00 17.50.
            LocustDimensionHandler.teleportToLocustDimension(g.game.player());
            expect(g, "[console] jaltanor_stalker:stalker 'Stalker' at 5.50 4.00 17.50", "server /stalker chase Player", "entities");
        }
    }

    @Test
    void developerExistsOnlyInADevelopmentBuildAndEverySubcommandWorks() {
        // No development property is set here, so /developer is absent.
        try (TestGame g = new TestGame(dir.resolve("release"), false)) {
            expect(g, "(error) Unknown or incomplete command", "/developer help");
        }
        // Even in a development build, developerEnabled false keeps /developer unregistered; the
        // flag is put back to true afterwards.
        ModConfig.INSTANCE.developerEnabled = false;
        try {
            developer("off", g -> expect(g, "(error) Unknown or incomplete command", "/developer help"));
        } finally {
            ModConfig.INSTANCE.developerEnabled = true;
        }
        // The darkness subcommands change darknessEnabled, so its value is saved first, then
        // restored and written back with ModConfig.save().
        boolean darkness = ModConfig.INSTANCE.darknessEnabled;
        try {
            developer("dev", this::everyDeveloperSubcommand);
        } finally {
            ModConfig.INSTANCE.darknessEnabled = darkness;
            ModConfig.save();
        }
    }

    void everyDeveloperSubcommand(TestGame g) {
        g.run("play");
        g.run(SCENE);
        // The kills add up as 2 stalkers + observer + watcher + locust + pale stalker + staring
        // pig = 7, which kill_all must report.
        expect(g, "[chat] Summoned 2 Stalker(s).", "/developer entities stalker 2");
        expect(g, "[chat] Summoned 1 Observer(s).", "/developer entities observer");
        expect(g, "[chat] Summoned 1 Watcher(s).", "/developer entities watcher");
        expect(g, "[entity] + jaltanor_stalker:locust", "/developer entities locust Player");
        expect(g, "[chat] Pale stalker spawned.", "/developer entities pale_stalker");
        expect(g, "[chat] Staring pig spawned.", "/developer entities staring_pig");
        expect(g, "[chat] Removed 7 mod entities.", "/developer entities kill_all");
        // Eggs fill the inventory in this order after the disc in slot 0, so slot 1 holds the
        // stalker egg and slot 4 the locust egg. Clicking block 0 63 3 spawns the mob at 0.50
        // 64.00 3.50.
        for (String egg : new String[]{"stalker", "observer", "watcher", "locust", "pale_stalker", "staring_pig"})
            expect(g, "Spawn Egg", "/developer spawn_egg " + egg);
        expect(g, "[entity] + jaltanor_stalker:stalker 'Stalker' at 0.50 64.00 3.50", "select 1", "use 0 63 3");
        expect(g, "[entity] + jaltanor_stalker:locust 'Locust' at 4.50 64.00 3.50", "select 4", "use 4 63 3");
        // After 100 ticks both egg-spawned mobs must still stand where they were placed.
        expect(g, "'Locust' at 4.50 64.00 3.50", "tick 100", "entities");
        expect(g, "'Stalker' at 0.50 64.00 3.50", "entities");
        String[][] events = {{"come_outside", "Watcher spawned at a window near Player"}, {"door_toggle", "Door toggled at 18, 64, 0"},
                {"torch_snuff", "Torch snuffed at 19, 64, -2"}, {"pale_stalker_spawn", "Pale stalker spawned."},
                {"staring_pig_spawn", "Staring pig spawned."}, {"punishment", "Cheat punishment triggered for Player"},
                {"delete_this_mod", "Delete this mod event triggered for Player"}, {"sign", "Sign event triggered for Player"},
                {"sign_graffiti", "Sign graffiti triggered for Player"}, {"world_start", "World start scene triggered for Player"}};
        // Inside the room, the window at 24 65 0, the door at 18 64 0 and the torch at 19 64 -2
        // are all in reach of the events.
        g.run("/tp 21 64 0");
        for (String[] e : events) expect(g, e[1], "/developer events " + e[0]);
        // Back at the origin, the tree peek finds the log at 6 64 6 again.
        g.run("/tp 0 64 0");
        expect(g, "[entity] + jaltanor_stalker:stalker", "/developer stalker chase");
        assertTrue(has(expect(g, "Tree peek triggered.", "/developer stalker peek Player"), "'Stalker' at 7.50 64.00 7.50"), "behind the tree");
        expect(g, "Stalker event triggered.", "/developer stalker event");
        for (String s : new String[]{"come_outside", "come_closer", "spawn_music", "please_stay", "you_used_to_be_happy", "locust_spawn",
                "locust_footsteps", "delete_this_mod_music", "delete_this_mod", "tiktok", "good_luck", "knocking"})
            expect(g, "to Player", "/developer sound " + s);
        expect(g, "[packet] stop_sound * category=music", "/developer sound stop_all");
        expect(g, "duration=60", "/developer effects glitch Player 60");
        expect(g, "Effect applied.", "/developer effects blindness");
        expect(g, "Effect applied.", "/developer effects darkness");
        for (String e : new String[]{"nausea", "slowness", "levitation"}) expect(g, "Effect applied.", "/developer effects " + e + " Player 60");
        // Checked right after the effect is applied, so the full 60 ticks given on the command
        // must show.
        expect(g, "[console] effect minecraft:levitation level 1 for 60 ticks", "inv");
        expect(g, "Status effects cleared.", "/developer effects clear");
        expect(g, "Time set to 1000.", "/developer world time_day");
        expect(g, "Time set to 13000.", "/developer world time_night");
        expect(g, "totalTicks=0", "/developer world reset_state");
        expect(g, "World start scene triggered", "/developer world start");
        expect(g, "Darkness", "/developer darkness");
        expect(g, "Darkness enabled.", "/developer darkness on");
        expect(g, "Darkness disabled.", "/developer darkness off");
        expect(g, "[entity] + minecraft:item 'don't be scared'", "/developer paper");
        expect(g, "Nametagged", "/developer animals nametag");
        // A stone roof at y 67 over x -3..3, z 10..14, together with midnight, gives the observer
        // search a dark spot it can see.
        expect(g, "Observer spawned in nearest dark visible area", "/fill -3 67 10 3 67 14 stone", "/time set midnight", "/developer observer_spawn");
        expect(g, "=== Mod Config ===", "/developer config show");
        expect(g, "=== World State ===", "/developer info state");
        expect(g, "Pong!", "/developer debug ping");
        expect(g, "Developer Build v0.9.0", "/developer version");
        expect(g, "Dug a hole to bedrock at 10, 64, -10 (1152 blocks removed)", "/tp 10 64 -10", "/developer hole");
        expect(g, "Dug a random hole to bedrock", "/developer hole_random");
        expect(g, "Spawned a floating chest above Player", "/developer chest");
        String[][] none = {{"events door_toggle", "No door found"}, {"events torch_snuff", "No torch found"},
                {"stalker peek", "No tree found nearby."}, {"animals nametag", "No unnamed animals nearby."}};
        // At 200 64 200 none of the scene is in range, so each lookup must report its own error.
        g.run("/tp 200 64 200");
        for (String[] n : none) expect(g, "(error) " + n[1], "/developer " + n[0]);
        expect(g, "Boxed Player in 120x120 bedrock", "/developer bedrockbox");
        // The box is checked by the block directly under the player, which must be field_9987.
        assertEquals(class_2246.field_9987, block(g, 200, 63, 200).method_26204());
    }

    @Test
    void searchesAroundThePlayerFindTheNextFreeRingCoverBehindTheFarSideOfATreeAndShadeAtNight() {
        developer("search", g -> {
            // The server fills a 3x3 stone ring around the origin before the player joins. The
            // world-start block then lands at -2 64 -2 instead of -1 64 -1, the next free ring.
            g.run("server /fill -1 64 -1 1 64 1 stone", "server /setblock 0 64 0 air", "play");
            assertEquals(class_2246.field_10223, block(g, -2, 64, -2).method_26204());
            // Extra stone at 2 64 -5 takes a candidate spot away, so the stalker must land at 0.50
            // 64.00 -4.50.
            expect(g, "'Stalker' at 0.50 64.00 -4.50", "/setblock 2 64 -5 stone", "/stalker summon");
            expect(g, "'Stalker' at 7.50 64.00 7.50", "/fill 6 64 6 6 68 6 oak_log", "/stalker peekBehindTree");
            // At noon the same kind of roof is not dark enough and the search fails; at midnight
            // it succeeds.
            expect(g, "(error) No dark visible area", "/fill -3 67 14 3 67 18 stone", "/time set noon", "/developer observer_spawn");
            expect(g, "'Observer' at", "/time set midnight", "/developer observer_spawn");
        });
    }

    @Test
    void aWindowIsGlassWithOpenSkyOutsideAndTheRoofedRoomInside() {
        try (TestGame g = new TestGame(dir.resolve("porch"), false)) {
            g.run(SCENE);
            // Planks at y 68 roof the outside of the window, so it no longer has open sky and
            // comeOutside falls back to the chat line.
            expect(g, "[chat] \"come outside\"", "/fill 25 68 -1 26 68 1 oak_planks", "/tp 21 64 0", "/stalker comeOutside");
        }
        try (TestGame g = new TestGame(dir.resolve("room"), false)) {
            g.run(SCENE);
            // Without that roof, the glass at 24 65 0 counts as a window and the watcher stands
            // just outside it.
            expect(g, "A figure watches from the window...", "/tp 21 64 0", "/stalker comeOutside");
            expect(g, "'Watcher' at 25.50 64.00 0.50", "entities");
        }
    }

    @Test
    void doorToggleFlipsTheNearestDoorWithinTwelveBlocks() {
        developer("door", g -> {
            // The sound plays at the door's centre, 3.5 64.5 0.5, and the block state flips
            // between open=true and open=false.
            expect(g, "wooden_door.open (block) at 3.5 64.5 0.5", "play", "/setblock 3 64 0 oak_door", "/developer events door_toggle");
            assertEquals("minecraft:oak_door[open=true]", block(g, 3, 64, 0).toString());
            expect(g, "wooden_door.close", "/developer events door_toggle");
            assertEquals("minecraft:oak_door[open=false]", block(g, 3, 64, 0).toString());
            // From -10 64 0 the door at x 3 is 13 blocks away, one beyond the 12-block reach.
            expect(g, "(error) No door found within 12 blocks.", "/tp -10 64 0", "/developer events door_toggle");
        });
    }

    @Test
    void holeCarvesEachColumnDownToItsBedrockButStopsAtACave() {
        developer("hole", g -> {
            // Removing 10 0 10 makes a cave under that column. The count drops from the 1152
            // removed at 10 64 -10 to 1087.
            expect(g, "(1087 blocks removed)", "play", "/tp 10 64 10", "/setblock 10 0 10 air", "/developer hole");
            // The neighbouring column is carved all the way down, while column 10 10 keeps
            // field_10340 at y -1, above the cave, and field_9987 at its bottom.
            assertTrue(block(g, 11, -64, 9).method_26215());
            assertEquals(class_2246.field_10340, block(g, 10, -1, 10).method_26204());
            assertEquals(class_2246.field_9987, block(g, 10, -64, 10).method_26204());
        });
    }
}
