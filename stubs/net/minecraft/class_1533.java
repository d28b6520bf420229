// Stand-in for net.minecraft.entity.decoration.ItemFrameEntity (Minecraft 1.21.1, intermediary class_1533): a frame on a wall.
package net.minecraft;

public class class_1533 extends class_1297 {
    public class_1533(class_1299<? extends class_1533> type, class_1937 world) { super(type, world); }

    @Override
    public void method_5773() { }
}
