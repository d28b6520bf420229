// Stand-in for net.minecraft.client.gui.Element (Minecraft 1.21.1, intermediary class_364): something on a screen.
package net.minecraft;

public interface class_364 {
}
