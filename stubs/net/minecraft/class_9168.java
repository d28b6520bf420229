// Stand-in for net.minecraft.entity.SpawnLocation (Minecraft 1.21.1, intermediary class_9168): where natural spawns may stand.
package net.minecraft;

public interface class_9168 {
}
