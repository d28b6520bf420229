// Stand-in for net.minecraft.util.math.RotationAxis (Minecraft 1.21.1, intermediary class_7833): rotations about a fixed axis.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface class_7833 {
    class_7833 NEGATIVE_X = rad -> new Quaternionf().rotationX(-rad);
    class_7833 POSITIVE_X = rad -> new Quaternionf().rotationX(rad);
    class_7833 NEGATIVE_Y = rad -> new Quaternionf().rotationY(-rad);
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad); // POSITIVE_Y
    class_7833 NEGATIVE_Z = rad -> new Quaternionf().rotationZ(-rad);
    class_7833 POSITIVE_Z = rad -> new Quaternionf().rotationZ(rad);

    static class_7833 of(Vector3f axis) {
        return rad -> new Quaternionf().rotationAxis(rad, axis);
    }

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) {
        return rotation(deg * (float) (Math.PI / 180.0));
    }
}
