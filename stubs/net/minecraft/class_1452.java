// Stand-in for net.minecraft.entity.passive.PigEntity (Minecraft 1.21.1, intermediary class_1452).
package net.minecraft;

/**
 * Pig; attributes come via stub-only defaultAttributes hook.
 */
public class class_1452 extends class_1429 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26890() {
        return class_1308.createMobAttributes().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    protected class_5132.class_5133 defaultAttributes() { return method_26890(); }
}
