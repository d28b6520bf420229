// Stand-in for net.minecraft.entity.SpawnReason (Minecraft 1.21.1, intermediary class_3730): why an entity was spawned.
package net.minecraft;

public enum class_3730 {
    field_16459, // NATURAL
    field_16462, // COMMAND
    field_16465, // SPAWN_EGG
    field_16467, // EVENT
    field_16469; // SPAWNER
}
