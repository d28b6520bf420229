// Stand-in for net.minecraft.server.world.ServerWorld (Minecraft 1.21.1, intermediary class_3218): a server world that ticks its clock
// and entities and keeps its persistent states.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, boolean flat, Path directory) {
        super(key, false, newContent(flat), key.method_29177().hashCode());
        this.server = server;
        this.persistentStateManager = new class_26(directory.resolve("data"));
    }

    /** The world's content, for the client world that shows it. */
    public Content content() { return content; }

    @Override
    public MinecraftServer method_8503() { return server; }

    public class_26 method_17983() { return persistentStateManager; }

    public void method_29199(long time) { setTimeOfDayRaw(time); }

    public class_1297 method_14190(UUID uuid) { return getEntityById(uuid); }

    public Iterable<class_1297> method_27909() { return new ArrayList<>(allEntities()); }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : allEntities()) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return count;
    }

    /** One tick: the clock moves on, then every entity ages and ticks. */
    public void tick() {
        content.time++;
        content.timeOfDay++;
        for (class_1297 e : new ArrayList<>(allEntities())) {
            if (e.isRemoved() || e.method_37908() != this) continue;
            e.field_6012++;
            e.method_5773();
        }
    }
}
