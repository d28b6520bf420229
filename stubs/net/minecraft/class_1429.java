// Stand-in for net.minecraft.entity.passive.AnimalEntity (Minecraft 1.21.1, intermediary class_1429): pig, cow, sheep.
package net.minecraft;

public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    @Override
    public boolean method_5974(double distanceSquared) { return false; }

    @Override
    public class_3419 method_5634() { return class_3419.field_15254; }
}
