// Stand-in for net.minecraft.nbt.NbtElement (Minecraft 1.21.1, intermediary class_2520): a value in an NBT tree.
package net.minecraft;

public interface class_2520 {
    class_2520 copy();
}
