/*
 * Checks game behaviour the mod changes: cheat punishment for player commands, title screen
 * glitches, the pause menu's replaced disconnect button, and black fog in dark enclosed spaces.
 * DARK and VANILLA are the exact fog lines the game prints for the mod's black fog and for the
 * unchanged fog, and punished looks for any cheat_punishment payload in a run's output.
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaltanor.stalker.config.ModConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_758;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MixinsTest {
    private static final String DARK = "[fog] start=0.0 end=4.0 color=0.0,0.0,0.0";
    private static final String VANILLA = "[fog] start=172.8 end=192.0 color=0.75,0.85,1.0";

    @TempDir
    Path runDir;

    private static boolean punished(List<String> out) {
        return out.stream().anyMatch(l -> l.startsWith("[payload] jaltanor_stalker:cheat_punishment"));
    }

    @Test
    void playerCommandInCreativeWorldStartsCheatPunishment() {
        try (TestGame game = new TestGame(runDir.resolve("creative"), true)) {
            // The same command sent from the server console is not punished, while the player
            // running it in this world is.
            assertFalse(punished(game.run("play", "tick 1", "server /stalker help")), "the server console is no player");
            assertTrue(punished(game.run("/stalker help")));
        }
        // In the world built with false, the player's command brings no punishment.
        try (TestGame game = new TestGame(runDir.resolve("survival"), false)) {
            assertFalse(punished(game.run("play", "tick 1", "/stalker help")));
        }
    }

    @Test
    void titleScreenGlitchesBeforePlayOnly() {
        try (TestGame game = new TestGame(runDir, false)) {
            List<String> title = game.run("frames 5000");
            assertTrue(title.stream().anyMatch(l -> l.matches("\\[hud] \\d+ fills")), "glitch lines");
            // The red flash shows as a frame whose HUD line ends in one full-screen fill.
            assertTrue(title.stream().anyMatch(l -> l.endsWith(", 1 full-screen")), "red flash");
            assertTrue(title.stream().anyMatch(l -> List.of("[hud] ▓▓▓", "[hud] █░█", "[hud] ERR0R", "[hud] null", "[hud] ????").contains(l)), "corrupted text");
            // Once play starts, no frame shows glitch fills or the MINECRAFT title text.
            assertTrue(game.run("play", "frames 2000").stream().noneMatch(l -> l.contains("fills") || l.contains("MINECRAFT")));
        }
    }

    @Test
    void disconnectButtonCrashesTheGameWithItsMessage() {
        try (TestGame game = new TestGame(runDir, false)) {
            List<String> menu = game.run("play", "menu", "screen");
            assertTrue(menu.containsAll(List.of("[console]   [Back to Game]", "[console]   [why risk it?]")), menu::toString);
            assertFalse(menu.contains("[console]   [Disconnect]"));
            // System.out is swapped for a buffer because the sound line is printed during the
            // click that throws; the finally block restores it whether or not the crash comes.
            PrintStream out = System.out;
            ByteArrayOutputStream sounds = new ByteArrayOutputStream();
            System.setOut(new PrintStream(sounds, true, StandardCharsets.UTF_8));
            RuntimeException crash;
            try {
                crash = assertThrows(RuntimeException.class, () -> game.run("click why risk it?"));
            } finally {
                System.setOut(out);
            }
            assertTrue(sounds.toString(StandardCharsets.UTF_8).contains("[sound] jaltanor_stalker:crash_sound"));
            assertTrue(crash.getMessage().contains("You tried to leave.") && crash.getMessage().contains("It only wanted to talk."));
        }
    }

    @Test
    void caveFogIsBlackOnlyInADarkClosedRoomWithDarknessOn() {
        try (TestGame game = new TestGame(runDir, false)) {
            // Clearing a 15 by 3 by 5 pocket of air at y 41 to 43 and standing in it gives the
            // black fog.
            assertTrue(game.run("play", "/fill -2 41 -2 12 43 2 air", "/tp 0 41 0", "tick 1").contains(DARK));
            // A torch gives light 14, losing one per block, so a torch 10 blocks away leaves 4 at
            // the player and the fog is vanilla.
            assertTrue(game.run("/setblock 10 41 0 torch", "tick 1").contains(VANILLA), "block light 4");
            // At 11 blocks the light is 3, low enough for the black fog again.
            assertTrue(game.run("/setblock 10 41 0 air", "/setblock 11 41 0 torch", "tick 1").contains(DARK), "block light 3");
            // Calls the fog setup directly for the sky type with a view distance of 192; the fog
            // end must stay at 192.
            class_758.method_3211(null, class_758.class_4596.field_20945, 192f, false, 0f);
            assertEquals(192f, RenderSystem.getShaderFogEnd(), "sky fog is left alone");
            // ModConfig.INSTANCE is shared, so darkness is turned back on in finally even if the
            // check fails.
            ModConfig.INSTANCE.darknessEnabled = false;
            try {
                assertTrue(game.run("tick 1").contains(VANILLA));
            } finally {
                ModConfig.INSTANCE.darknessEnabled = true;
            }
            assertTrue(game.run("tick 1", "/tp 0 64 0", "tick 1").contains(VANILLA), "outdoors");
        }
    }
}
