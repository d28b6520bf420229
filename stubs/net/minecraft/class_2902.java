// Stand-in for net.minecraft.world.Heightmap (Minecraft 1.21.1, intermediary class_2902): only its Type names are used.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203 // MOTION_BLOCKING_NO_LEAVES
    }
}
