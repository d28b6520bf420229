// Stand-in for net.minecraft.world.LightType (Minecraft 1.21.1, intermediary class_1944): sky light or block light.
package net.minecraft;

public enum class_1944 {
    field_9284, // SKY
    field_9282  // BLOCK
}
