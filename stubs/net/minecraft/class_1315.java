// Stand-in for net.minecraft.entity.EntityData (Minecraft 1.21.1, intermediary class_1315): data handed between spawns of a group.
package net.minecraft;

public interface class_1315 {
}
