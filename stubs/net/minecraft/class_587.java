// Stand-in for net.minecraft.client.render.entity.model.PigEntityModel (Minecraft 1.21.1, intermediary class_587): the vanilla pig (quadruped) model.
package net.minecraft;

public class class_587<T extends class_1297> extends class_583<T> {
    private final class_630 root, head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    public class_587(class_630 root) {
        this.root = root;
        head = root.method_32086("head");
        body = root.method_32086("body");
        rightHindLeg = root.method_32086("right_hind_leg");
        leftHindLeg = root.method_32086("left_hind_leg");
        rightFrontLeg = root.method_32086("right_front_leg");
        leftFrontLeg = root.method_32086("left_front_leg");
    }

    // QuadrupedEntityModel.getModelData(6, NONE) with the pig's head and snout, 64x32
    public static class_5607 getTexturedModelData() {
        // There is no dilation argument here, so every cuboid keeps its exact size; Minecraft's
        // version takes one and grows each cuboid by it.
        int stance = 6;
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-4f, -4f, -8f, 8f, 8f, 8f)
                .method_32101(16, 16).method_32097(-2f, 0f, -9f, 4f, 3f, 1f), class_5603.method_32090(0f, 12f, -6f));
        root.method_32117("body", class_5606.method_32108().method_32101(28, 8).method_32097(-5f, -10f, -7f, 10f, 16f, 8f),
                class_5603.method_32091(0f, 17 - stance, 2f, (float) (Math.PI / 2), 0f, 0f));
        class_5606 leg = class_5606.method_32108().method_32101(0, 16).method_32097(-2f, 0f, -2f, 4f, stance, 4f);
        root.method_32117("right_hind_leg", leg, class_5603.method_32090(-3f, 24 - stance, 7f));
        root.method_32117("left_hind_leg", leg, class_5603.method_32090(3f, 24 - stance, 7f));
        root.method_32117("right_front_leg", leg, class_5603.method_32090(-3f, 24 - stance, -5f));
        root.method_32117("left_front_leg", leg, class_5603.method_32090(3f, 24 - stance, -5f));
        return class_5607.method_32110(data, 64, 32);
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        head.field_3654 = headPitch * (float) (Math.PI / 180.0);
        head.field_3675 = headYaw * (float) (Math.PI / 180.0);
        float swing = (float) Math.cos(limbAngle * 0.6662f) * 1.4f * limbDistance;
        float counter = (float) Math.cos(limbAngle * 0.6662f + Math.PI) * 1.4f * limbDistance;
        rightHindLeg.field_3654 = swing;
        leftHindLeg.field_3654 = counter;
        rightFrontLeg.field_3654 = counter;
        leftFrontLeg.field_3654 = swing;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // Every part is drawn at adult size; Minecraft's animal models scale the head and body of
        // a baby.
        for (class_630 part : new class_630[] {head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg}) {
            part.method_22699(matrices, vertices, light, overlay, color);
        }
    }
}
