// Stand-in for net.minecraft.registry.RegistryKey (Minecraft 1.21.1, intermediary class_5321): an interned (registry, id) key; compare with ==.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private record Pair(class_2960 registry, class_2960 value) {
    }

    /**
     * Keys are held by a strong map here and are never released, whereas Minecraft keeps them in a
     * weak interner.
     */
    private static final Map<Pair, class_5321<?>> INSTANCES = new ConcurrentHashMap<>();
    private static final class_2960 ROOT = class_2960.method_60656("root");
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) { // of
        return of(registry.value, value);
    }

    /** The key of a registry itself, e.g. ofRegistry(minecraft:dimension). */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 registry) {
        return of(ROOT, registry);
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> of(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INSTANCES.computeIfAbsent(new Pair(registry, value), p -> new class_5321<>(p.registry(), p.value()));
    }

    public class_2960 method_29177() { return value; } // getValue

    public boolean isOf(class_5321<? extends class_2378<?>> registryKey) {
        return registry.equals(registryKey.method_29177());
    }

    @SuppressWarnings("unchecked")

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
