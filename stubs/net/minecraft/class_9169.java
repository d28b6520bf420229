// Stand-in for net.minecraft.entity.SpawnLocationTypes (Minecraft 1.21.1, intermediary class_9169).
package net.minecraft;

public interface class_9169 {
    class_9168 field_48745 = new class_9168() { }; // ON_GROUND
}
