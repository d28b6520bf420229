// Stand-in for net.minecraft.entity.mob.HostileEntity (Minecraft 1.21.1, intermediary class_1588): a monster, hostile sound category.
package net.minecraft;

/**
 * Hostile mob; attributes reach entities through stub-only defaultAttributes hook.
 */
public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26918() {
        return class_1308.createMobAttributes().method_26868(class_5134.field_23721, 2.0);
    }

    @Override
    protected class_5132.class_5133 defaultAttributes() { return method_26918(); }

    @Override
    public class_3419 method_5634() { return class_3419.field_15251; }
}
