// Stand-in for net.minecraft.server.world.ServerWorld (Minecraft 1.21.1, intermediary class_3218): a server world that ticks its clock
// and entities, keeps its persistent states and saves its blocks and entities (world.dat).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final Path directory;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, boolean flat, Path directory) {
        super(key, false, newContent(flat), key.method_29177().hashCode());
        this.server = server;
        this.persistentStateManager = new class_26(directory.resolve("data"));
        this.directory = directory;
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

    /** Writes world.dat: the blocks that differ from the generated ground, the block entities' data and every entity but the players. */
    public void save() {
        class_2487 blocks = new class_2487(), blockEntities = new class_2487(), entities = new class_2487(), nbt = new class_2487();
        content.changes.forEach((key, state) -> {
            if (!state.equals(generated(class_2338.method_10092(key).method_10264()))) blocks.putString(String.valueOf(key), state.toString());
        });
        content.blockEntities.forEach((key, be) -> blockEntities.method_10566(String.valueOf(key), be.writeNbt(new class_2487())));
        for (class_1297 e : allEntities()) if (!(e instanceof class_1657)) entities.method_10566(e.method_5667().toString(), e.writeNbt(new class_2487()));
        nbt.method_10566("Blocks", blocks);
        nbt.method_10566("BlockEntities", blockEntities);
        nbt.method_10566("Entities", entities);
        try {
            Files.createDirectories(directory);
            Files.writeString(directory.resolve("world.dat"), nbt.toJson(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads world.dat back: blocks and block entities in place, then each entity made from its type, given its data and added. */
    public void load() {
        Path file = directory.resolve("world.dat");
        if (!Files.exists(file)) return;
        try {
            class_2487 nbt = class_2487.fromJson(Files.readString(file, StandardCharsets.UTF_8));
            class_2487 blocks = nbt.method_10562("Blocks"), blockEntities = nbt.method_10562("BlockEntities"), entities = nbt.method_10562("Entities");
            for (String key : blocks.method_10541()) method_8652(class_2338.method_10092(Long.parseLong(key)), class_2170.parseState(blocks.getString(key)), 3);
            for (String key : blockEntities.method_10541()) {
                class_2586 be = method_8321(class_2338.method_10092(Long.parseLong(key)));
                if (be != null) be.readNbt(blockEntities.method_10562(key));
            }
            for (String key : entities.method_10541()) {
                class_2487 data = entities.method_10562(key);
                class_1299<?> type = class_7923.field_41177.method_10223(class_2960.parse(data.getString("id")));
                class_1297 e = type == null ? null : type.create(this);
                if (e == null) continue; // a type that is no longer registered
                e.setUuid(UUID.fromString(key));
                e.readNbt(data);
                method_8649(e);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            throw new IllegalStateException("a block in " + file + " is unknown: " + e.getMessage(), e);
        }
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
