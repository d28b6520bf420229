// Stand-in for net.minecraft.client.render.entity.model.EntityModel (Minecraft 1.21.1, intermediary class_583): a model posed from an entity.
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    protected class_583() {}

    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch);
}
