// Stand-in for net.minecraft.util.math.MathHelper (Minecraft 1.21.1, intermediary class_3532): numeric helpers.
package net.minecraft;

public class class_3532 {
    private class_3532() {
    }

    public static int method_15357(double value) { // floor
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static double method_15350(double value, double min, double max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
