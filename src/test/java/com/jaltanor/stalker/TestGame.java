package com.jaltanor.stalker;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.main.Main;

/** The launcher's game (mod loaded from fabric.mod.json, mixins applied) in a fresh run directory, with its output captured. */
final class TestGame implements AutoCloseable {
    /**
     * Captured once at class load, before any game swaps System.out, so the tee echoes to the real
     * console and close can put it back.
     */
    private static final PrintStream CONSOLE = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Main game;

    TestGame(Path runDir, boolean creative) {
        Knot.boot();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                CONSOLE.write(b);
            }
        }, true, StandardCharsets.UTF_8));
        game = new Main(runDir, creative);
    }

    /** Runs console lines and returns what they printed. */
    List<String> run(String... lines) {
        // Only output written after this point is returned, so each call sees just what its own
        // lines printed.
        int mark = out.size();
        for (String line : lines) game.run(line);
        return Arrays.asList(out.toString(StandardCharsets.UTF_8).substring(mark).split("\n"));
    }

    @Override
    public void close() {
        System.setOut(CONSOLE);
        // Closed after System.out is restored, so anything printed while closing goes to the
        // console only.
        game.client.method_22683().close();
    }
}
