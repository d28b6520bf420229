/*
 * Drives a TestGame through its text commands and checks the client side of the mod from the lines
 * the game prints: payload records after a network round trip, HUD text for overlays, render
 * output for the stalker, and window-move lines for the shake effect. The send helper queues
 * payloads on the server thread and then runs one tick, in which the server sends them and the
 * client handles them. Each test runs "play" before anything that reaches the player, because send
 * addresses game.player().
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.network.CheatPunishmentS2CPayload;
import com.jaltanor.stalker.network.DeleteThisModS2CPayload;
import com.jaltanor.stalker.network.DreamCoreCountdownS2CPayload;
import com.jaltanor.stalker.network.DreamCoreEscapeS2CPayload;
import com.jaltanor.stalker.network.LocustChaseS2CPayload;
import com.jaltanor.stalker.network.ObserverCatchS2CPayload;
import com.jaltanor.stalker.network.ObserverCountdownS2CPayload;
import com.jaltanor.stalker.network.ObserverIntroS2CPayload;
import com.jaltanor.stalker.network.WindowWatcherS2CPayload;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1041;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    /**
     * JUnit gives each test method a fresh directory here, so every TestGame starts its own world
     * and no saved state passes between tests.
     */
    @TempDir
    Path runDir;

    /** The server sends the payloads in its next tick; returns what that tick (with its client tick) and a frame printed. */
    private static List<String> send(TestGame game, class_8710... payloads) {
        // The payloads are sent from a task on the server thread, not from the test thread; the
        // "tick 1" below is what lets that task run and the client receive what it sent.
        game.game.server.execute(() -> {
            for (class_8710 payload : payloads) ServerPlayNetworking.send(game.game.player(), payload);
        });
        return game.run("tick 1");
    }

    /**
     * Any output line with the "[window] " prefix counts as a window move, so a single move
     * anywhere in the ticks makes this true.
     */
    private static boolean windowMoved(List<String> lines) {
        return lines.stream().anyMatch(l -> l.startsWith("[window] "));
    }

    /**
     * The expected line for each payload is built from its type id and its record toString, so a
     * field that the codec loses or alters gives a different string and fails the match. The
     * values mix true and false and different numbers, so no field passes only by holding its
     * default.
     */
    @Test
    void everyPayloadTypeComesThroughItsCodecUnchanged() {
        try (TestGame game = new TestGame(runDir, false)) {
            game.run("play");
            class_8710[] payloads = {new DeleteThisModS2CPayload(false), new LocustChaseS2CPayload(false),
                new WindowWatcherS2CPayload(false), new CheatPunishmentS2CPayload(false, 2, 300),
                new ObserverCountdownS2CPayload(false, 200), new ObserverIntroS2CPayload(false),
                new ObserverCatchS2CPayload(true), new DreamCoreCountdownS2CPayload(true, 70000),
                new DreamCoreEscapeS2CPayload(false)};
            List<String> out = send(game, payloads);
            for (class_8710 payload : payloads) {
                // The id's namespace and path are joined with ':' to match how the game prints a
                // payload, for example "[payload] jaltanor_stalker:locust_chase
                // LocustChaseS2CPayload[active=false]".
                class_2960 id = payload.method_56479().comp_2242();
                String line = "[payload] " + id.method_12836() + ":" + id.method_12832() + " " + payload;
                assertTrue(out.contains(line), () -> line + " in " + out);
            }
        }
    }

    @Test
    void overlaysShowOnTheirPayloadAndGoWhenToldOrWhenTheirTimeRunsOut() {
        try (TestGame game = new TestGame(runDir, false)) {
            game.run("play");
            // The third argument, 17, is expected back as its own "[hud] 17" line next to the
            // warning.
            List<String> on = send(game, new CheatPunishmentS2CPayload(true, 2, 17));
            assertTrue(on.contains("[hud] DISABLE CHEATS") && on.contains("[hud] 17"), on::toString);
            // A payload with false takes the warning down within the same tick that delivers it.
            assertFalse(send(game, new CheatPunishmentS2CPayload(false, 0, 0)).contains("[hud] DISABLE CHEATS"));

            List<String> caught = send(game, new ObserverCatchS2CPayload(true));
            assertTrue(caught.contains("[hud] YOU HAVE BEEN CAUGHT") && caught.contains("[hud] THE OBSERVER ENDS HERE"), caught::toString);
            // No payload is sent here to end the catch screen: it has to be gone by itself after
            // "wait 2".
            assertFalse(game.run("wait 2").contains("[hud] YOU HAVE BEEN CAUGHT"));
        }
    }

    @Test
    void theStalkerIsDrawnAtItsStalkingDistance() {
        try (TestGame game = new TestGame(runDir, false)) {
            game.run("play");
            // The stalker is summoned 20 blocks from the spawn, and the check is that its texture
            // is drawn as exactly one quad at that distance.
            assertTrue(game.run("/summon jaltanor_stalker:stalker 0.5 64 20.5").contains("[render] jaltanor_stalker:textures/entity/stalker.png 1 quads"));
        }
    }

    @Test
    void windowShakesThroughTheLocustChaseAndReturnsToItsPlace() {
        try (TestGame game = new TestGame(runDir, false)) {
            game.run("play");
            class_1041 window = game.game.client.method_22683();
            // The position is read before the chase starts, because the shake moves the window
            // around that point and must put it back there.
            int x = window.getX(), y = window.getY();
            send(game, new LocustChaseS2CPayload(true));
            assertTrue(windowMoved(game.run("tick 10")));
            // Ending the chase also takes down the "[hud] RUN" overlay.
            assertFalse(send(game, new LocustChaseS2CPayload(false)).contains("[hud] RUN"));
            // Comparing both coordinates as one list shows the two values together when the check
            // fails.
            assertEquals(List.of(x, y), List.of(window.getX(), window.getY()));

            // WindowShakeEffect.tick returns before moving anything while this flag is false, but
            // the RUN overlay should still show. ModConfig.INSTANCE is shared by every test, so
            // the finally block turns the flag back on even when a check fails.
            ModConfig.INSTANCE.windowShakeEnabled = false;
            try {
                assertTrue(send(game, new LocustChaseS2CPayload(true)).contains("[hud] RUN"));
                assertFalse(windowMoved(game.run("tick 10")));
                send(game, new LocustChaseS2CPayload(false));
            } finally {
                ModConfig.INSTANCE.windowShakeEnabled = true;
            }
        }
    }
}
