// Stand-in for net.minecraft.registry.DynamicRegistryManager (Minecraft 1.21.1, intermediary class_5455): a WrapperLookup, handed on.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    class_5455 EMPTY = new class_5455() { };
}
