// Stand-in for net.fabricmc.loader.api.FabricLoader (Fabric Loader): what mods ask the loader (dev mode, their container, the config dir, entrypoints).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.impl.launch.knot.Knot;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }

    public Optional<ModContainer> getModContainer(String id) { return Knot.modContainer(id); }

    public Path getConfigDir() {
        // Fixed to run/config under the working directory. Fabric Loader uses the config folder of
        // the game directory.
        Path dir = Path.of("run", "config").toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not create the config directory " + dir, e);
        }
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) { return Knot.entrypoints(key, type); }
}
