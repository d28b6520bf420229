package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.JaltanorStalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4618;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix4f;

/**
 * Draws the stalker as one textured quad turned toward the camera, not through an entity model.
 */
@Environment(EnvType.CLIENT)
public class StalkerEntityRenderer extends class_897<StalkerEntity> {
    private static final class_2960 STALKER_TEXTURE = class_2960.method_60655("jaltanor_stalker", "textures/entity/stalker.png");
    private static final class_2960 OBSERVER_TEXTURE = class_2960.method_60655("jaltanor_stalker", "textures/entity/observer.png");
    private static final class_2960 WATCHER_TEXTURE = class_2960.method_60655("jaltanor_stalker", "textures/entity/watcher.png");

    public StalkerEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Variants 1 and 2 have their own textures, and any other value falls back to the stalker
     * texture. Keep this in step with the height and width switches below.
     */
    private class_2960 getTextureForVariant(int variant) {
        return switch (variant) {
            case 1 -> OBSERVER_TEXTURE;
            case 2 -> WATCHER_TEXTURE;
            default -> STALKER_TEXTURE;
        };
    }

    @Override
    public class_2960 method_3931(StalkerEntity entity) {
        return getTextureForVariant(entity.getVariant());
    }

    @Override
    public void method_3936(StalkerEntity entity, float yaw, float tickDelta,
                      class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Skip the outline (glowing) render pass
        if (vertexConsumers instanceof class_4618) {
            return;
        }

        // Get camera position for billboard effect
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        // Returning before method_22903 keeps the matrix stack balanced. A later early return
        // would have to pop first.
        if (camera == null) {
            return;
        }

        class_243 cameraPos = camera.method_19326();
        class_243 entityPos = entity.method_19538();

        // Get the correct texture based on variant
        int variant = entity.getVariant();
        class_2960 tex = getTextureForVariant(variant);

        matrices.method_22903();

        // Render at full brightness while darkness mode is enabled
        int entityLight = JaltanorStalker.darknessEnabled ? 0xF000F0 : light;

        // Billboard effect: calculate angle to camera
        double dx = cameraPos.field_1352 - entityPos.field_1352;
        double dz = cameraPos.field_1350 - entityPos.field_1350;
        // With the camera due +X (dz 0) this gives 90 degrees, and due +Z it gives 0, which turns
        // the +Z-facing quad toward the camera.
        float angleToCamera = 90.0f - (float) Math.toDegrees(Math.atan2(dz, dx));

        // Rotate to face camera
        matrices.method_22907(class_7833.field_40716.rotationDegrees(angleToCamera));

        // Apply facing angle rotation (rotate around vertical axis)
        int facingAngle = entity.getFacingAngle();
        // A negative facing angle adds no extra turn. Otherwise the quad turns a further 180 -
        // facingAngle degrees on top of the camera turn, so 90 adds 90.
        if (facingAngle >= 0) {
            float rotationAngle = 180.0f - facingAngle;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(rotationAngle));
        }

        // Variant-specific dimensions
        float height = switch (variant) {
            case 1 -> 2.5f;
            case 2 -> 3.8f;
            default -> 4.0f;
        };
        // Width is a half-width, because vertices run from -width to width. Variant 0 is 1.6 wide
        // and 4.0 tall.
        float width = switch (variant) {
            case 1 -> 0.9f;
            case 2 -> 0.85f;
            default -> 0.8f;
        };
        float halfHeight = height * 0.5f; // Translate to center the entity at its half height
        // After this shift the quad spans y 0 to height above the entity position.
        matrices.method_46416(0, halfHeight, 0); // Move entity up by half its size to center it

        // Draw a vertical rectangle (plane)
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23578(tex));

        Matrix4f matrix = matrices.method_23760().method_23761();

        // Rectangle vertices with texture coordinates - facing south (+Z direction)
        // Centered around y=0: bottom at -halfHeight, top at +halfHeight
        vertexConsumer.method_22918(matrix, -width, -halfHeight, 0.0F)
            .method_39415(-1).method_22913(0.0F, 1.0F)
            .method_22922(class_4608.field_21444).method_60803(entityLight)
            .method_22914(0.0F, 0.0F, 1.0F); // normal facing south

        vertexConsumer.method_22918(matrix, width, -halfHeight, 0.0F)
            .method_39415(-1).method_22913(1.0F, 1.0F)
            .method_22922(class_4608.field_21444).method_60803(entityLight)
            .method_22914(0.0F, 0.0F, 1.0F);

        vertexConsumer.method_22918(matrix, width, halfHeight, 0.0F)
            .method_39415(-1).method_22913(1.0F, 0.0F)
            .method_22922(class_4608.field_21444).method_60803(entityLight)
            .method_22914(0.0F, 0.0F, 1.0F);

        vertexConsumer.method_22918(matrix, -width, halfHeight, 0.0F)
            .method_39415(-1).method_22913(0.0F, 0.0F)
            .method_22922(class_4608.field_21444).method_60803(entityLight)
            .method_22914(0.0F, 0.0F, 1.0F);

        // Balances the push made before the rotations.
        matrices.method_22909();
    }

}
