// Stand-in for net.minecraft.command.CommandRegistryAccess (Minecraft 1.21.1, intermediary class_7157): handed to command registration.
package net.minecraft;

public interface class_7157 {
    class_7157 DEFAULT = new class_7157() { };
}
