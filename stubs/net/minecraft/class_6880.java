// Stand-in for net.minecraft.registry.entry.RegistryEntry (Minecraft 1.21.1, intermediary class_6880): a value, direct or held by a registry.
package net.minecraft;

import java.util.Objects;
import java.util.Optional;

public interface class_6880<T> {
    T value();

    Optional<class_5321<T>> method_40230(); // getKey

    static <T> class_6880<T> method_40223(T value) { // of
        return new Direct<>(value);
    }

    default String getIdAsString() {
        return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]");
    }

    /** A value not held by any registry (RegistryEntry.Direct). */
    record Direct<T>(T value) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.empty(); }

        @Override
        public String toString() { return "Direct{" + value + "}"; }
    }

    // Stand-in for net.minecraft.registry.entry.RegistryEntry$Reference (intermediary class_6880$class_6883): a registered value with its key.
    final class class_6883<T> implements class_6880<T> {
        private class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** Gives an entry made before registration (an intrusive holder) its key. */
        public void bindKey(class_5321<T> key) {
            if (this.key != null && this.key != key) throw new IllegalStateException("Can't change holder key: existing=" + this.key + ", new=" + key);
            this.key = key;
        }

        public class_5321<T> registryKey() {
            if (key == null) throw new IllegalStateException("Trying to access unbound value '" + value + "'");
            return key;
        }

        @Override
        public T value() { return value; }

        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof class_6883<?> r && r.value == value && Objects.equals(r.key, key);
        }

        @Override
        public int hashCode() { return System.identityHashCode(value); }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
