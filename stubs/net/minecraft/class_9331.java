// Stand-in for net.minecraft.component.ComponentType (Minecraft 1.21.1, intermediary class_9331): the key of an item stack data component.
package net.minecraft;

public interface class_9331<T> {
    /** The component's id, e.g. minecraft:custom_name. */
    class_2960 getId();

    static <T> class_9331<T> of(class_2960 id) {
        return new Simple<>(id);
    }

    record Simple<T>(class_2960 id) implements class_9331<T> {
        @Override
        public class_2960 getId() { return id; }

        @Override
        public String toString() { return id.toString(); }
    }
}
