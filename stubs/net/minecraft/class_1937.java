// Stand-in for net.minecraft.world.World (Minecraft 1.21.1, intermediary class_1937): blocks (a generated flat ground, or none,
// with the changes kept on top), block entities, sky and block light, time of day, raycasts, entities and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * A world held in memory: block changes over a generated flat floor or over emptiness, light
 * worked out per query, and entities and sounds logged to standard output rather than tracked in
 * chunks or sent to players.
 */
public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));

    public final class_5819 field_9229;
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    /** Everything that makes up the world's content; a client world shares its server world's. */
    protected final Content content;

    /** The blocks, block entities, light sources, entities and clock of one world. */
    protected static final class Content {
        final boolean flat;
        final Map<Long, class_2680> changes = new HashMap<>();
        final Map<Long, class_2586> blockEntities = new HashMap<>();
        final Map<Long, Integer> lights = new HashMap<>();
        final List<class_1297> entities = new ArrayList<>();
        int maxChangedY = Integer.MIN_VALUE;
        long timeOfDay;
        long time;

        Content(boolean flat) { this.flat = flat; }
    }

    protected class_1937(class_5321<class_1937> key, boolean isClient, Content content, long seed) {
        this.key = key;
        this.field_9236 = isClient;
        this.content = content;
        this.field_9229 = class_5819.method_43049(seed);
    }

    protected static Content newContent(boolean flat) { return new Content(flat); }

    public class_5321<class_1937> method_27983() { return key; }

    public abstract MinecraftServer method_8503();

    public class_5819 method_8409() { return field_9229; }

    /**
     * Always the same difficulty, whereas vanilla reads it from the level properties.
     */
    public class_1267 method_8407() { return class_1267.field_5802; }

    /**
     * Fixed bounds for every world, whereas vanilla takes them from the dimension type.
     */
    public int method_31607() { return -64; }

    public int method_31600() { return 320; }

    public class_2338 method_43126() { return new class_2338(0, content.flat ? GROUND_TOP + 1 : 64, 0); }

    /**
     * One biome for the whole world, chosen by the flat flag, where vanilla reads each position's
     * biome from the chunk.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return new class_6880.class_6883<>(content.flat ? class_1959.FOREST : class_1959.THE_VOID, new class_1959());
    }

    // --- blocks ---
    /** The flat ground: bedrock at the bottom, stone, three dirt, grass on top at y 63. */
    public static final int GROUND_TOP = 63;

    class_2680 generated(int y) {
        if (!content.flat || y > GROUND_TOP || y < method_31607()) return class_2246.field_10124.method_9564();
        if (y == method_31607()) return class_2246.field_9987.method_9564();
        if (y == GROUND_TOP) return class_2246.field_10219.method_9564();
        return y >= GROUND_TOP - 3 ? class_2246.field_10566.method_9564() : class_2246.field_10340.method_9564();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 changed = content.changes.get(pos.method_10063());
        return changed != null ? changed : generated(pos.method_10264());
    }

    /**
     * The flags argument is ignored, so no neighbour updates or client sync happen, which vanilla
     * drives from these flags.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int y = pos.method_10264();
        if (y < method_31607() || y >= method_31600()) return false;
        long key = pos.method_10063();
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        content.changes.put(key, state);
        content.maxChangedY = Math.max(content.maxChangedY, y);
        if (state.getLuminance() > 0) content.lights.put(key, state.getLuminance()); else content.lights.remove(key);
        if (old.method_26204() != state.method_26204()) {
            content.blockEntities.remove(key);
            class_2586 be = state.method_26204().createBlockEntity(pos, state);
            if (be != null) content.blockEntities.put(key, be);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * Drops one item of the block itself rather than its loot-table drops, and plays no break
     * effect.
     */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop && !field_9236 && state.method_26204().settings.collidable) {
            class_1542 item = new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.25, pos.method_10260() + 0.5, new class_1799(state.method_26204()));
            item.method_6988();
            method_8649(item);
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return content.blockEntities.get(pos.method_10063()); }

    /** World.getRegistryManager: handed on to block entities' data, which the stand-in keeps without registries. */
    public class_5455 method_30349() { return class_5455.EMPTY; }

    /**
     * Empty bodies here, for both neighbour-update methods; vanilla tells neighbouring blocks of
     * the change.
     */
    public void method_8408(class_2338 pos, class_2248 block) { }

    public void method_8452(class_2338 pos, class_2248 block) { }

    // --- light ---
    /** Sky light straight down a column: 15 under open sky, less one under each see-through leaves block, none under an opaque block. */
    private int skyColumn(class_2338 pos) {
        int level = 15;
        int top = Math.max(content.maxChangedY, content.flat ? GROUND_TOP : Integer.MIN_VALUE);
        for (int y = pos.method_10264() + 1; y <= top && level > 0; y++) {
            class_2680 s = method_8320(pos.method_33096(y));
            if (s.isOpaque()) return 0;
            if (s.method_26204() instanceof class_2397) level--;
        }
        return level;
    }

    /** Sky light as vanilla spreads it: the column's level, or a nearby column's level less one a block, through see-through blocks. */
    public int skyLight(class_2338 pos) { return spread(pos, true, 15); }

    /** Block light: the brightest light source's level less its distance, counted through see-through blocks. */
    public int blockLight(class_2338 pos) {
        int bound = 0;
        for (Map.Entry<Long, Integer> e : content.lights.entrySet()) {
            class_2338 p = class_2338.method_10092(e.getKey());
            int d = Math.abs(p.method_10263() - pos.method_10263()) + Math.abs(p.method_10264() - pos.method_10264()) + Math.abs(p.method_10260() - pos.method_10260());
            bound = Math.max(bound, e.getValue() - d);
        }
        return bound > 0 ? spread(pos, false, bound) : 0;
    }

    /** The best source level less its step distance from pos (breadth first through non-opaque blocks, up to the cap). */
    private int spread(class_2338 pos, boolean sky, int cap) {
        Map<Long, Integer> seen = new HashMap<>();
        java.util.ArrayDeque<class_2338> queue = new java.util.ArrayDeque<>();
        seen.put(pos.method_10063(), 0);
        queue.add(pos);
        int best = 0;
        while (!queue.isEmpty()) {
            class_2338 p = queue.poll();
            int d = seen.get(p.method_10063());
            if (best >= cap || d >= 15 - best) break;
            boolean opaque = method_8320(p).isOpaque();
            int level = sky ? (opaque ? 0 : skyColumn(p)) : content.lights.getOrDefault(p.method_10063(), 0);
            best = Math.max(best, level - d);
            if (opaque || p.method_10264() < method_31607() || p.method_10264() >= method_31600()) continue;
            for (class_2350 dir : class_2350.values()) {
                class_2338 q = p.method_10093(dir);
                if (seen.putIfAbsent(q.method_10063(), d + 1) == null) queue.add(q);
            }
        }
        return best;
    }

    public int method_8314(class_1944 type, class_2338 pos) { return type == class_1944.field_9284 ? skyLight(pos) : blockLight(pos); }

    public boolean method_8311(class_2338 pos) { return skyLight(pos) >= 15; }

    public int method_22339(class_2338 pos) { return Math.max(skyLight(pos) - getAmbientDarkness(), blockLight(pos)); }

    // --- time ---
    public long method_8532() { return content.timeOfDay; }

    public void setTimeOfDayRaw(long time) { content.timeOfDay = time; }

    public float getSkyAngle() {
        double d = ((content.timeOfDay / 24000.0 - 0.25) % 1.0 + 1.0) % 1.0;
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0f;
    }

    /** Vanilla's ambient darkness: 0 at noon, 11 at midnight. */
    public int getAmbientDarkness() {
        double d = 1.0 - (Math.cos(getSkyAngle() * Math.PI * 2) * 2.0 + 0.5);
        return (int) (Math.max(0, Math.min(1, d)) * 11.0);
    }

    public boolean method_23886() { return getAmbientDarkness() >= 4; }

    // --- raycast ---
    /** Walks the blocks along the segment and returns the first one the context's shape type stops at. */
    @Override
    public class_3965 method_17742(class_3959 ctx) {
        class_243 a = ctx.getStart(), b = ctx.getEnd();
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        class_2338 last = null;
        for (double t = 0; len > 0 && t <= len; t += 0.05) {
            class_243 p = new class_243(a.field_1352 + dx * t / len, a.field_1351 + dy * t / len, a.field_1350 + dz * t / len);
            class_2338 pos = class_2338.method_49638(p);
            if (pos.equals(last)) continue;
            last = pos;
            // The hit reports the sample point and always the up face, not the real face of the
            // block shape as vanilla does.
            if (ctx.stopsAt(method_8320(pos))) return new class_3965(p, class_2350.field_11036, pos, false);
        }
        return class_3965.method_17778(b, class_2350.field_11036, class_2338.method_49638(b));
    }

    // --- entities ---
    public List<class_1297> allEntities() { return content.entities; }

    /**
     * Adding prints a log line for non-player entities, which vanilla does not do.
     */
    public boolean method_8649(class_1297 entity) {
        if (content.entities.contains(entity)) return false;
        entity.setWorld(this);
        content.entities.add(entity);
        if (!(entity instanceof class_1657)) System.out.println("[entity] + " + entity);
        return true;
    }

    /** Called by Entity.remove. */
    public void removeEntity(class_1297 entity, class_1297.class_5529 reason) {
        if (content.entities.remove(entity) && !(entity instanceof class_1657)) System.out.println("[entity] - " + entity + " (" + reason + ")");
    }

    /** Takes an entity out of this world without removing it (it is moving to another world). */
    public void detachEntity(class_1297 entity) { content.entities.remove(entity); }

    public void attachEntity(class_1297 entity) {
        entity.setWorld(this);
        if (!content.entities.contains(entity)) content.entities.add(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(content.entities)) {
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public class_1297 getEntityById(UUID uuid) {
        for (class_1297 e : content.entities) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : content.entities) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    /** The closest player within maxDistance (any distance when negative), spectators left out. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 best = null;
        double bestSq = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            if (p.method_7325() || p == entity) continue;
            double d = p.method_5858(entity);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    // --- sounds ---
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        playSoundAt(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void playSoundAt(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.printf(java.util.Locale.ROOT, "[sound] %s (%s) at %.1f %.1f %.1f volume %.2f pitch %.2f%n",
                sound.method_14833(), category.method_14840(), x, y, z, volume, pitch);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + key.method_29177() + "]"; }
}
