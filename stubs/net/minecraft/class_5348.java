// Stand-in for net.minecraft.text.StringVisitable (Minecraft 1.21.1, intermediary class_5348): something that reads as a plain string.
package net.minecraft;

public interface class_5348 {
    String getString();
}
