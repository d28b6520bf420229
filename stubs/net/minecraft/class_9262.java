// Stand-in for net.minecraft.text.RawFilteredPair (Minecraft 1.21.1, intermediary class_9262): a raw value and its optional chat-filtered form.
package net.minecraft;

import java.util.Optional;

public record class_9262<T>(T raw, Optional<T> filtered) {
    public static <T> class_9262<T> method_57137(T value) { // of
        return new class_9262<>(value, Optional.empty());
    }

    public T get(boolean shouldFilter) {
        return shouldFilter ? filtered.orElse(raw) : raw;
    }
}
