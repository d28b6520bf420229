// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.21.1): the integrated server. It makes the overworld and one world per
// data/<ns>/dimension/<id>.json on the class path, registers the commands, ticks (Fabric's tick events, worlds, queued tasks) and saves.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, true, worldDir));
        for (class_2960 id : dimensionIds()) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            worlds.put(key, new class_3218(this, key, false, worldDir.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832())));
        }
        for (class_3218 world : worlds.values()) world.load();
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.getDispatcher(), class_7157.DEFAULT, class_2170.class_5364.field_25421);
    }

    /** The ids of the dimension files data/<namespace>/dimension/<path>.json found on the class path. */
    private static Iterable<class_2960> dimensionIds() {
        java.util.List<class_2960> ids = new java.util.ArrayList<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            for (URL url : Collections.list(roots)) {
                FileSystem jar = url.getProtocol().equals("jar") ? FileSystems.newFileSystem(url.toURI(), Map.of()) : null;
                Path data = jar != null ? jar.getPath("data") : Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data, 3)) {
                    files.filter(p -> p.getNameCount() >= 3 && p.getParent().getFileName().toString().equals("dimension") && p.toString().endsWith(".json"))
                            .sorted()
                            .forEach(p -> ids.add(class_2960.method_60655(p.getParent().getParent().getFileName().toString(),
                                    p.getFileName().toString().replace(".json", ""))));
                }
                if (jar != null) jar.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    public Iterable<class_3218> method_3738() { return worlds.values(); }

    public class_3324 method_3760() { return playerManager; }

    public class_2170 method_3734() { return commandManager; }

    public int method_3780() { return ticks; }

    /** Queues a task; it runs at the end of the current (or next) tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One tick: START_SERVER_TICK, every world, the queued tasks, END_SERVER_TICK. */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : worlds.values()) world.tick();
        // Queued tasks run inside the tick, after the worlds; Minecraft runs them between ticks.
        runTasks();
        // The count rises after the worlds tick, so they read the old value; Minecraft raises it
        // before ticking the worlds.
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** Writes every world's dirty persistent states, then its blocks and entities. */
    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) {
        // The three flags are ignored; Minecraft's saveAll also saves the player data before the
        // worlds.
        for (class_3218 world : worlds.values()) {
            world.method_17983().save();
            world.save();
        }
        return true;
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        // No SERVER_STOPPED event follows, unlike Minecraft's shutdown, which fires it once the
        // worlds are saved and closed.
        method_39218(false, true, true);
    }
}
