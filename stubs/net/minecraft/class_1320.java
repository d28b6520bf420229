// Stand-in for net.minecraft.entity.attribute.EntityAttribute (Minecraft 1.21.1, intermediary class_1320): an attribute with its default.
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;

    public class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
        this.fallback = fallback;
    }

    public double getDefaultValue() { return fallback; }

    @Override
    public String toString() { return translationKey; }
}
