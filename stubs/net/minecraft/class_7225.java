// Stand-in for net.minecraft.registry.RegistryWrapper (Minecraft 1.21.1, intermediary class_7225): only its WrapperLookup is handed on.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
        class_7874 EMPTY = new class_7874() { };
    }
}
