// Stand-in for net.minecraft.world.PersistentStateManager (Minecraft 1.21.1, intermediary class_26): states by id, read from and
// written to <world>/data/<id>.dat (NBT kept as JSON text).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new LinkedHashMap<>();
    private final Path directory;

    public class_26(Path directory) { this.directory = directory; }

    private Path file(String id) { return directory.resolve(id + ".dat"); }

    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        @SuppressWarnings("unchecked") T state = (T) loaded.get(id);
        if (state != null) return state;
        try {
            Path file = file(id);
            // The file is read as JSON text, where the game reads gzip-compressed binary NBT, and
            // the deserializer always gets an empty registry lookup rather than the world's.
            state = Files.exists(file)
                    ? type.deserializer().apply(class_2487.fromJson(Files.readString(file, StandardCharsets.UTF_8)), class_7225.class_7874.EMPTY)
                    : type.constructor().get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        loaded.put(id, state);
        return state;
    }

    public void method_123(String id, class_18 state) { loaded.put(id, state); }

    /** Writes every dirty state. */
    public void save() {
        try {
            for (Map.Entry<String, class_18> e : loaded.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                Files.createDirectories(directory);
                Files.writeString(file(e.getKey()), e.getValue().method_75(new class_2487(), class_7225.class_7874.EMPTY).toJson(), StandardCharsets.UTF_8);
                e.getValue().method_78(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
