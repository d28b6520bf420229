/*
 * Checks ModConfig's loading, its reload through the developer command, and saving from the config
 * screen, all against the one theobserver.json file in Fabric's config directory. Before each test
 * the file's bytes are taken aside, the file is deleted and the config reloaded, so every test
 * starts from defaults. Afterwards the saved bytes, or the absence of a file, are put back and the
 * config is loaded again. JaltanorStalker.darknessEnabled is copied from the config at both ends
 * because the tests check that flag on its own.
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltanor.stalker.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ModConfig's file is one per working directory, so each test puts back what it found. */
class ConfigTest {
    /**
     * The path the tests read and write directly; they expect ModConfig.load to use this same
     * file.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("theobserver.json");
    private byte[] saved;

    @TempDir
    Path runDir;

    @BeforeEach
    void keepFile() throws IOException {
        // A null here stands for "no file existed", which restoreFile turns back into deleting
        // whatever the test left.
        saved = Files.exists(FILE) ? Files.readAllBytes(FILE) : null;
        Files.deleteIfExists(FILE);
        ModConfig.load();
        // The static flag is set by hand to match the fresh config, so a value one test leaves in
        // it does not carry into the next.
        JaltanorStalker.darknessEnabled = ModConfig.INSTANCE.darknessEnabled;
    }

    @AfterEach
    void restoreFile() throws IOException {
        // The config is reloaded after the file is restored, so the in-memory instance matches the
        // file again for the next test.
        if (saved != null) Files.write(FILE, saved); else Files.deleteIfExists(FILE);
        ModConfig.load();
        JaltanorStalker.darknessEnabled = ModConfig.INSTANCE.darknessEnabled;
    }

    private static JsonObject file() throws IOException {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void loadWritesDefaultsWhenMissingAndAPartialFileKeepsTheOthers() throws IOException {
        // The two sides are compared as parsed JSON trees, not as strings, so key order and
        // spacing in the written file do not matter.
        assertEquals(JsonParser.parseString(new Gson().toJson(new ModConfig())), file());
        Files.writeString(FILE, "{\"locustSpawnTick\": 50}");
        ModConfig.load();
        assertEquals(50, ModConfig.INSTANCE.locustSpawnTick);
        // chaseChance is absent from the file, so it must keep its default of 0.15 while
        // locustSpawnTick takes the given 50.
        assertEquals(0.15, ModConfig.INSTANCE.chaseChance);
    }

    @Test
    void developerConfigReloadReadsTheFileAndFallsBackToDefaultsWhenMalformed() throws IOException {
        // The /developer commands are only checked with this property set, and it is cleared in
        // finally so later tests run without it.
        System.setProperty("fabric.development", "true");
        try (TestGame game = new TestGame(runDir, false)) {
            Files.writeString(FILE, "{\"locustSpawnTick\": 777, \"darknessEnabled\": false}");
            List<String> out = game.run("/developer config reload", "/developer config show");
            assertTrue(out.containsAll(List.of("[chat] Config reloaded from disk.", "[chat] darkness: OFF", "[chat] locustSpawnTick: 777")), out::toString);
            // The reload changes JaltanorStalker.darknessEnabled straight away, with no server
            // tick needed.
            assertFalse(JaltanorStalker.darknessEnabled);
            Files.writeString(FILE, "{ not json");
            out = game.run("/developer config reload", "/developer config show");
            // After a malformed file, the reload falls back to the defaults: darkness ON and
            // locustSpawnTick 26400.
            assertTrue(out.containsAll(List.of("[chat] darkness: ON", "[chat] locustSpawnTick: 26400")), out::toString);
            assertEquals("{ not json", Files.readString(FILE), "a malformed file is left as it is");
        } finally {
            System.clearProperty("fabric.development");
        }
    }

    @Test
    void modMenuScreenSavesToTheFileAndRefusesOutOfRangeNumbers() throws IOException {
        try (TestGame game = new TestGame(runDir, false)) {
            List<String> out = game.run("play", "modmenu", "screen");
            // The title line must come directly before the first category line, the one marked
            // "(open)".
            assertEquals("[console] TheObserver Config", out.get(out.indexOf("[console] [General] (open)") - 1));
            // Counts the category lines, "[Name]" with or without " (open)", and expects seven of
            // them.
            assertEquals(7, out.stream().filter(l -> l.matches("\\[console] \\[[^]]+]( \\(open\\))?")).count(), out::toString);
            out = game.run("click Darkness Effect", "type \"Chase Chance\" 7", "screen", "click Save");
            // An out-of-range value stays in the entry and shows its default, its range and the
            // error beside it.
            assertTrue(out.contains("[console]   Chase Chance: 7 (default: 0.15, min: 0.0, max: 1.0) -- Too Large! (Maximum: 1.0)"), out::toString);
            // Save cannot be clicked while a value is invalid, so the Darkness Effect click must
            // not reach the file yet.
            assertTrue(out.contains("[console] nothing to click"), "Save is refused");
            assertTrue(file().get("darknessEnabled").getAsBoolean());
            out = game.run("type \"Chase Chance\" 0.5", "click Save", "screen");
            assertTrue(out.contains("[console] no screen open"), "back to the game");
            assertFalse(file().get("darknessEnabled").getAsBoolean());
            assertEquals(0.5, file().get("chaseChance").getAsDouble());
            // The file already holds the new value, but the static flag changes only on the next
            // server tick, which "tick 1" provides.
            assertTrue(JaltanorStalker.darknessEnabled, "the flag follows on the next server tick");
            game.run("tick 1");
            assertFalse(JaltanorStalker.darknessEnabled);
        }
    }
}
