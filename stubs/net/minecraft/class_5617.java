// Stand-in for net.minecraft.client.render.entity.EntityRendererFactory (Minecraft 1.21.1, intermediary class_5617): builds an entity renderer.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 ctx);

    class class_5618 {
        public class_5618() {}

        // bakes the model registered for the layer (Fabric's registry first, then the vanilla layers)
        public class_630 method_32167(class_5601 layer) {
            class_5607 data = EntityModelLayerRegistry.getModelData(layer);
            if (data == null && layer.equals(class_5602.field_27621)) data = class_587.getTexturedModelData();
            if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
            return data.createModel();
        }
    }
}
