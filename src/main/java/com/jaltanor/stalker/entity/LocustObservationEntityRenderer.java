/*
 * Draws a LocustObservationEntity as a camera-facing upright quad at a constant 0xF000F0 light,
 * with the same culling, size, texture and cropping as the plain locust renderer. It skips the
 * outline pass, a missing camera, anything beyond 64 blocks, and entities well behind the view.
 * Otherwise it pushes the stack, turns about the vertical axis toward the camera, lifts by half
 * the height, emits four vertices and pops.
 */
package com.jaltanor.stalker.entity;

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
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class LocustObservationEntityRenderer extends class_897<LocustObservationEntity> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("jaltanor_stalker", "textures/entity/locust.png");

    public LocustObservationEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(LocustObservationEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(LocustObservationEntity entity, float yaw, float tickDelta,
                       class_4587 matrices, class_4597 vertexConsumers, int light) {

        // Пропускаем проход отрисовки контура
        if (vertexConsumers instanceof class_4618) return;

        // ── Guards ────────────────────────────────────────────────────────────
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        // Every return sits before the push, which keeps the matrix stack balanced.
        if (camera == null) return;

        class_243 cameraPos  = camera.method_19326();
        // Compared as a squared distance against 4096, so the cutoff is 64 blocks with no square
        // root.
        class_243 entityPos  = entity.method_19538();

        // Слишком далеко — не рендерим
        if (cameraPos.method_1025(entityPos) > 64.0 * 64.0) return;

        // Не рендерим если смотрим точно в другую сторону
        class_243 toEntity = entityPos.method_1020(cameraPos).method_1029();
        Vector3f fwd   = new Vector3f(0f, 0f, -1f);
        camera.method_23767().transform(fwd);
        class_243 lookDir  = new class_243(fwd.x, fwd.y, fwd.z);
        // Dot product of two unit vectors: below -0.3 means more than about 107 degrees from the
        // view direction.
        if (lookDir.method_1026(toEntity) < -0.3) return;

        // ── Матрицы ───────────────────────────────────────────────────────────
        matrices.method_22903();

        // Всегда полная яркость
        int effectiveLight = 0xF000F0;

        // Поворачиваем к игроку только по горизонтали (billboard по Y)
        double dx = cameraPos.field_1352 - entityPos.field_1352;
        double dz = cameraPos.field_1350 - entityPos.field_1350;
        // With the camera 3 blocks along +X and 0 along Z, atan2(3, 0) gives 90 degrees, which
        // points the quad's +Z face at the camera.
        float angleToPlayer = (float) Math.toDegrees(Math.atan2(dx, dz));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(angleToPlayer));

        // Размер в блоках
        float H  = 2.5f;
        // Half of H both lifts the origin and sets the half-height. H = 2.5 lifts by 1.25 and
        // spans -1.25 to 1.25, so the quad covers 0 to 2.5 above the feet.
        float W  = 1.6575f;

        // Поднимаем квад так, чтобы его низ был у ног
        matrices.method_46416(0.0F, H * 0.5f, 0.0F);

        class_4588 buffer = vertexConsumers.getBuffer(
                class_1921.method_23578(TEXTURE));
        // Read after the rotation and the lift, so the vertices use that frame.
        Matrix4f mat = matrices.method_23760().method_23761();

        // Crops the texture to about 99.7% of its width and 75% of its height.
        float u0 = 0.00146f, u1 = 0.99854f;
        float v0 = 0.12402f;
        float v1 = 0.87598f;

        float hw = W * 0.5f;
        float hh = H * 0.5f;

        // Vertices run counter-clockwise seen from +Z, starting bottom-left. v1 sits on the bottom
        // row so the image stands upright, and every vertex has a +Z normal.
        buffer.method_22918(mat, -hw, -hh, 0).method_39415(-1).method_22913(u0, v1).method_22922(class_4608.field_21444).method_60803(effectiveLight).method_22914(0f, 0f, 1f);
        buffer.method_22918(mat,  hw, -hh, 0).method_39415(-1).method_22913(u1, v1).method_22922(class_4608.field_21444).method_60803(effectiveLight).method_22914(0f, 0f, 1f);
        buffer.method_22918(mat,  hw,  hh, 0).method_39415(-1).method_22913(u1, v0).method_22922(class_4608.field_21444).method_60803(effectiveLight).method_22914(0f, 0f, 1f);
        buffer.method_22918(mat, -hw,  hh, 0).method_39415(-1).method_22913(u0, v0).method_22922(class_4608.field_21444).method_60803(effectiveLight).method_22914(0f, 0f, 1f);

        // Matches the single push above.
        matrices.method_22909();
    }
}
