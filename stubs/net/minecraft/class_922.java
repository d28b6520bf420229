// Stand-in for net.minecraft.client.render.entity.LivingEntityRenderer (Minecraft 1.21.1, intermediary class_922): poses and draws a living entity's model.
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected M field_4737; // model

    protected class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    // LivingEntityRenderer.render(LivingEntity, ...)
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - entity.method_36454()));
        matrices.method_22905(-1f, -1f, 1f);
        matrices.method_46416(0f, -1.501f, 0f);
        // Limb angle, limb distance and head yaw are fixed at 0, so the pose never walks or turns
        // the head; Minecraft feeds the live values.
        field_4737.method_2819(entity, 0f, 0f, tickDelta, 0f, entity.method_36455());
        class_1921 layer = method_24302(entity, true, false, false);
        if (layer != null) {
            field_4737.method_2828(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444, -1);
        }
        matrices.method_22909();
    }

    protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        return class_1921.method_23578(method_3931(entity));
    }
}
