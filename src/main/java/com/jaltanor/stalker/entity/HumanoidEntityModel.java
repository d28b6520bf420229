/*
 * Builds and holds a fixed, player-proportioned figure for entities of type T. The static
 * getTexturedModelData lays out six boxes under one root on a 64 by 64 texture. An instance keeps
 * the root part given to its constructor and passes each method_2828 call straight to it with
 * unchanged arguments. method_2819 is empty, so no part is ever moved after construction.
 */
package com.jaltanor.stalker.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1308;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class HumanoidEntityModel<T extends class_1308> extends class_583<T> {
    public static final class_5601 MODEL_LAYER = new class_5601(
        class_2960.method_60655("jaltanor_stalker", "humanoid"), "main"
    );

    private final class_630 root;

    public HumanoidEntityModel(class_630 root) {
        this.root = root;
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // Player-sized humanoid: head, body, two arms and two legs
        root.method_32117("head", class_5606.method_32108()
            .method_32101(0, 0)
            .method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
            class_5603.method_32090(0.0F, 0.0F, 0.0F));
        root.method_32117("body", class_5606.method_32108()
            .method_32101(16, 16)
            .method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
            class_5603.method_32090(0.0F, 0.0F, 0.0F));
        // The box spans x -3 to 1 and the pivot adds -5, so the right arm covers x -8 to -4, just
        // outside the body's edge at -4. The left arm below mirrors this, with -1 to 3 plus 5
        // giving x 4 to 8.
        root.method_32117("right_arm", class_5606.method_32108()
            .method_32101(40, 16)
            .method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
            class_5603.method_32090(-5.0F, 2.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108()
            .method_32101(32, 48)
            .method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
            class_5603.method_32090(5.0F, 2.0F, 0.0F));
        // Both legs pivot at y 12, the body's lower end, and reach y 24. With pivots at ±1.9 and
        // 4-wide boxes they cover x -3.9 to 0.1 and -0.1 to 3.9, overlapping by 0.2 at the centre.
        root.method_32117("right_leg", class_5606.method_32108()
            .method_32101(0, 16)
            .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
            class_5603.method_32090(-1.9F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108()
            .method_32101(16, 48)
            .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
            class_5603.method_32090(1.9F, 12.0F, 0.0F));

        // A 4 by 12 by 4 box uses a 16 by 16 texture area, so the left limbs at row 48 end exactly
        // at this 64-pixel bottom edge.
        return class_5607.method_32110(modelData, 64, 64);
    }

    @Override
    public void method_2819(T entity, float limbSwing, float limbSwingAmount,
                           float animationProgress, float headYaw, float headPitch) {
        // No animations needed
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertexConsumer, int light, int overlay, int color) {
        root.method_22699(matrices, vertexConsumer, light, overlay, color);
    }

    public class_630 getPart() {
        return root;
    }
}
