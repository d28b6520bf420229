// Stand-in for net.minecraft.entity.SpawnGroup (Minecraft 1.21.1, intermediary class_1311): an entity type's spawn group.
package net.minecraft;

public enum class_1311 {
    field_6302, // MONSTER
    field_6294, // CREATURE
    field_17715; // MISC
}
