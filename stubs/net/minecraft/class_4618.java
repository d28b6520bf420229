// Stand-in for net.minecraft.client.render.OutlineVertexConsumerProvider (Minecraft 1.21.1, intermediary class_4618): the glowing-outline pass's provider.
package net.minecraft;

public class class_4618 implements class_4597 {
    private final class_4597 parent;

    public class_4618(class_4597 parent) { this.parent = parent; }

    @Override
    public class_4588 getBuffer(class_1921 layer) { return parent.getBuffer(layer); }
}
