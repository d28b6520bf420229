// Stand-in for net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext (Fabric API): what a world-render listener gets (matrices, camera, world).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;

public interface WorldRenderContext {
    /**
     * Fabric's context has more getters.
     */
    class_4587 matrixStack();
    class_4184 camera();
    class_638 world();
}
