// Stand-in for net.minecraft.registry.Registry (Minecraft 1.21.1, intermediary class_2378): id <-> value tables; register() adds an entry.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Adds and looks up entries by id, key and value; no registry here is ever frozen, so add keeps
 * accepting entries where the game throws after freezing.
 */
public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { // register
        return register(registry, class_5321.method_29179(registry.getKey(), id), entry);
    }

    static <V, T extends V> T register(class_2378<V> registry, class_5321<V> key, T entry) {
        registry.add(key, entry);
        return entry;
    }

    class_5321<? extends class_2378<T>> getKey();

    /** Adds an entry (MutableRegistry.add); throws on a duplicate id or value. */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    T method_10223(class_2960 id); // get

    T get(class_5321<T> key);

    class_2960 method_10221(T value); // getId

    Optional<class_5321<T>> getKey(T value);

    int getRawId(T value);

    boolean method_10250(class_2960 id); // containsId

    Set<class_2960> getIds();

    Optional<class_6880.class_6883<T>> getEntry(class_2960 id);

    /** The registered entry of a value, or a direct entry for an unregistered one. */
    class_6880<T> getEntry(T value);

    /** The reference of a value, made before registration if need be (intrusive holder); bound on register. */
    class_6880.class_6883<T> entryOf(T value);

    int size();

    /** The plain registry behind every stand-in registry (SimpleRegistry). */
    class Simple<T> implements class_2378<T> {
        private final class_5321<? extends class_2378<T>> key;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
        private final Map<T, class_6880.class_6883<T>> intrusive = new IdentityHashMap<>();
        private final List<T> rawIds = new ArrayList<>();

        public Simple(class_5321<? extends class_2378<T>> key) {
            this.key = key;
        }

        @Override
        public class_5321<? extends class_2378<T>> getKey() { return key; }

        @Override
        public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
            if (value == null) throw new NullPointerException("Registering null value for " + entryKey);
            class_2960 id = entryKey.method_29177();
            if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
            if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
            class_6880.class_6883<T> ref = intrusive.remove(value);
            // A value with no reference from entryOf gets a fresh one here, while the game fails
            // instead when its registry uses intrusive holders and none was made.
            if (ref == null) ref = new class_6880.class_6883<>(entryKey, value);
            else ref.bindKey(entryKey);
            byId.put(id, ref);
            byValue.put(value, ref);
            rawIds.add(value);
            return ref;
        }

        @Override
        public T method_10223(class_2960 id) {
            class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
            return ref == null ? null : ref.value();
        }

        @Override
        public T get(class_5321<T> entryKey) { return entryKey == null ? null : method_10223(entryKey.method_29177()); }

        @Override
        public class_2960 method_10221(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref == null ? null : ref.registryKey().method_29177();
        }

        @Override
        public Optional<class_5321<T>> getKey(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref == null ? Optional.empty() : ref.method_40230();
        }

        @Override
        public int getRawId(T value) { return rawIds.indexOf(value); }

        @Override
        public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

        @Override
        public Set<class_2960> getIds() { return java.util.Collections.unmodifiableSet(byId.keySet()); }

        @Override
        public Optional<class_6880.class_6883<T>> getEntry(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

        @Override
        public class_6880<T> getEntry(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref != null ? ref : class_6880.method_40223(value);
        }

        @Override
        public synchronized class_6880.class_6883<T> entryOf(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            // Makes an unbound reference for any unregistered value, where the game throws for a
            // registry that does not create intrusive holders.
            return ref != null ? ref : intrusive.computeIfAbsent(value, v -> new class_6880.class_6883<>(null, v));
        }

        @Override
        public int size() { return byId.size(); }

        @Override
        public Iterator<T> iterator() { return java.util.Collections.unmodifiableList(rawIds).iterator(); }

        @Override
        public String toString() { return "Registry[" + key.method_29177() + "]"; }
    }
}
