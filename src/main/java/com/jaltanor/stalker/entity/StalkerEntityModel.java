/*
 * Client-only entity model made of a single thin panel: getTexturedModelData builds one "body"
 * cuboid on a 64 by 64 texture, and the baked root handed to the constructor is drawn each frame
 * with no pose changes, since method_2819 does nothing.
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
public class StalkerEntityModel extends class_583<class_1308> {
    public static final class_5601 MODEL_LAYER = new class_5601(
        class_2960.method_60655("jaltanor_stalker", "stalker"), "main"
    );

    private final class_630 root;

    public StalkerEntityModel(class_630 root) {
        this.root = root;
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // Single flat, near-zero-depth panel, 24 wide and 48 tall
        root.method_32117("body", class_5606.method_32108()
            .method_32101(0, 0)
            .method_32097(-12.0F, -16.0F, -0.005F, 24.0F, 48.0F, 0.01F),
            class_5603.method_32090(0.0F, 16.0F, 0.0F));

        // Unwrapped from offset 0,0, the cuboid's faces need about 48 by 48 texels (2 × (24 +
        // 0.01) wide, 48 + 0.01 tall), which fits inside 64 by 64.
        return class_5607.method_32110(modelData, 64, 64);
    }

    @Override
    public void method_2819(class_1308 entity, float limbSwing, float limbSwingAmount,
                           float animationProgress, float headYaw, float headPitch) {
        // No animations needed
    }

    /**
     * Everything is drawn through root, so every child added in getTexturedModelData (here only
     * "body") gets the caller's light, overlay and color.
     */
    @Override
    public void method_2828(class_4587 matrices, class_4588 vertexConsumer, int light, int overlay, int color) {
        root.method_22699(matrices, vertexConsumer, light, overlay, color);
    }

    /**
     * Returns the same final root instance that method_2828 draws, so any change a caller makes to
     * it affects every later render.
     */
    public class_630 getPart() {
        return root;
    }
}
