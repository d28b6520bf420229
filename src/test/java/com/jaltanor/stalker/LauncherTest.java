/*
 * Checks that /stalker help prints twelve chat lines starting with its heading, and that /stalker
 * summon sent from the server console is refused with a players-only error.
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherTest {
    @TempDir
    Path runDir;

    @Test
    void stalkerHelpAnswersWithItsTwelveLines() {
        try (TestGame game = new TestGame(runDir, false)) {
            List<String> chat = game.run("/stalker help").stream().filter(l -> l.startsWith("[chat] ")).toList();
            assertEquals(12, chat.size(), chat::toString);
            assertEquals("[chat] The Observer - Commands:", chat.get(0));
            assertTrue(game.run("server /stalker summon").contains("[chat] (error) Only players can use this command"));
        }
    }
}
