// Stand-in for net.minecraft.command.argument.EntityAnchorArgumentType (Minecraft 1.21.1, intermediary class_2183): only its anchors.
package net.minecraft;

public class class_2183 {
    public enum class_2184 {
        field_9853, // FEET
        field_9851  // EYES
    }
}
