// Stand-in for net.minecraft.client.model.ModelPart (Minecraft 1.21.1, intermediary class_630): a posed part whose cuboids render as textured quads.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
    public float field_3657, field_3656, field_3655; // pivotX, pivotY, pivotZ
    public float field_3654, field_3675, field_3674; // pitch, yaw, roll
    public boolean field_3665 = true; // visible
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void method_33425(class_5603 t) { // setTransform
        field_3657 = t.field_27702; field_3656 = t.field_27703; field_3655 = t.field_27704;
        field_3654 = t.field_27705; field_3675 = t.field_27706; field_3674 = t.field_27707;
    }

    public void method_22703(class_4587 matrices) { // rotate
        matrices.method_46416(field_3657 / 16f, field_3656 / 16f, field_3655 / 16f);
        // Scale is missing: Minecraft's ModelPart also scales here by its x, y and z scale when
        // any is not 1.
        if (field_3654 != 0f || field_3675 != 0f || field_3674 != 0f) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665 || (cuboids.isEmpty() && children.isEmpty())) return;
        matrices.method_22903();
        method_22703(matrices);
        Matrix4f m = matrices.method_23760().method_23761();
        for (class_628 cuboid : cuboids) cuboid.render(m, vertices, light, overlay, color);
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    // Cuboid: six faces of four vertices each, with the vanilla box UV layout
    public static final class class_628 {
        private final float[][] quads = new float[6][]; // per face: nx, ny, nz, then 4 x (x, y, z, u, v)

        public class_628(float[] c, float texW, float texH) {
            // No dilation or mirror: corners sit on the given box, while Minecraft's cuboid can
            // grow it and swap x for a mirrored texture.
            float u = c[0], v = c[1], x = c[2], y = c[3], z = c[4], sx = c[5], sy = c[6], sz = c[7];
            float f = x + sx, g = y + sy, h = z + sz;
            float[][] p = {{x, y, z}, {f, y, z}, {f, g, z}, {x, g, z}, {x, y, h}, {f, y, h}, {f, g, h}, {x, g, h}};
            float j = u, k = u + sz, l = u + sz + sx, m = u + sz + sx + sx, n = u + sz + sx + sz, o = u + sz + sx + sz + sx;
            float q = v, r = v + sz, s = v + sz + sy;
            quads[0] = quad(p, new int[] {5, 4, 0, 1}, k, q, l, r, texW, texH, 0, -1, 0); // down
            quads[1] = quad(p, new int[] {2, 3, 7, 6}, l, r, m, q, texW, texH, 0, 1, 0); // up
            quads[2] = quad(p, new int[] {0, 4, 7, 3}, j, r, k, s, texW, texH, -1, 0, 0); // west
            quads[3] = quad(p, new int[] {1, 0, 3, 2}, k, r, l, s, texW, texH, 0, 0, -1); // north
            quads[4] = quad(p, new int[] {5, 1, 2, 6}, l, r, n, s, texW, texH, 1, 0, 0); // east
            quads[5] = quad(p, new int[] {4, 5, 6, 7}, n, r, o, s, texW, texH, 0, 0, 1); // south
        }

        private static float[] quad(float[][] p, int[] idx, float u1, float v1, float u2, float v2, float tw, float th, float nx, float ny, float nz) {
            float[][] uv = {{u2, v1}, {u1, v1}, {u1, v2}, {u2, v2}};
            float[] out = new float[3 + 4 * 5];
            out[0] = nx; out[1] = ny; out[2] = nz;
            for (int i = 0; i < 4; i++) {
                float[] pt = p[idx[i]];
                System.arraycopy(new float[] {pt[0], pt[1], pt[2], uv[i][0] / tw, uv[i][1] / th}, 0, out, 3 + i * 5, 5);
            }
            return out;
        }

        void render(Matrix4f m, class_4588 vertices, int light, int overlay, int color) {
            for (float[] q : quads) {
                // The normal is turned by the position matrix and renormalised; Minecraft uses the
                // entry's normal matrix, which gives other normals under a non-uniform scale.
                Vector3f normal = m.transformDirection(q[0], q[1], q[2], new Vector3f()).normalize();
                for (int i = 0; i < 4; i++) {
                    int b = 3 + i * 5;
                    vertices.method_22918(m, q[b] / 16f, q[b + 1] / 16f, q[b + 2] / 16f).method_39415(color)
                            .method_22913(q[b + 3], q[b + 4]).method_22922(overlay).method_60803(light)
                            .method_22914(normal.x, normal.y, normal.z);
                }
            }
        }
    }
}
