// Stand-in for net.minecraft.client.model.Model (Minecraft 1.21.1, intermediary class_3879): something that renders itself into a vertex consumer.
package net.minecraft;

public abstract class class_3879 {
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);
}
