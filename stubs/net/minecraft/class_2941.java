// Stand-in for net.minecraft.entity.data.TrackedDataHandler (Minecraft 1.21.1, intermediary class_2941): the type of a tracked entity value.
package net.minecraft;

public interface class_2941<T> {
    default class_2940<T> create(int id) {
        return new class_2940<>(id, this);
    }

    default T copy(T value) {
        return value;
    }
}
