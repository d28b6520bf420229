// Stand-in for net.minecraft.client.render.RenderTickCounter (Minecraft 1.21.1, intermediary class_9779): the partial tick of a frame.
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    public class_9779(float tickDelta) { this.tickDelta = tickDelta; }
}
