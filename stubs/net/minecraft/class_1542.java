// Stand-in for net.minecraft.entity.ItemEntity (Minecraft 1.21.1, intermediary class_1542): an item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 getStack() { return stack; }

    public void method_6988() { pickupDelay = 10; }

    @Override
    public class_2561 method_5477() { return method_16914() ? super.method_5477() : stack.getName(); }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10566("Item", stack.writeNbt()); }

    @Override
    protected void method_5749(class_2487 nbt) { stack = class_1799.fromNbt(nbt.method_10562("Item")); }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only counts down pickup delay; Minecraft's item entity also falls, merges and despawns.
        if (pickupDelay > 0) pickupDelay--;
    }
}
