// Stand-in for net.fabricmc.fabric.impl.client.rendering.WorldRenderContextImpl (Fabric API): the context the host fills in for each frame.
package net.fabricmc.fabric.impl.client.rendering;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;

/**
 * Fixed at construction; Fabric API reuses one instance and refills it through prepare each frame.
 */
public final class WorldRenderContextImpl implements WorldRenderContext {
    private final class_4587 matrixStack;
    private final class_4184 camera;
    private final class_638 world;

    public WorldRenderContextImpl(class_4587 matrixStack, class_4184 camera, class_638 world) {
        this.matrixStack = matrixStack;
        this.camera = camera;
        this.world = world;
    }

    @Override public class_4587 matrixStack() { return matrixStack; }
    @Override public class_4184 camera() { return camera; }
    @Override public class_638 world() { return world; }
}
