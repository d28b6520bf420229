// Stand-in for net.minecraft.util.math.Position (Minecraft 1.21.1, intermediary class_2374): a point with double coordinates.
package net.minecraft;

public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
