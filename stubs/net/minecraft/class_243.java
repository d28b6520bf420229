// Stand-in for net.minecraft.util.math.Vec3d (Minecraft 1.21.1, intermediary class_243): an immutable double vector.
package net.minecraft;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0); // ZERO
    public final double field_1352; // x
    public final double field_1351; // y
    public final double field_1350; // z

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public static class_243 method_24953(class_2382 vec) { // ofCenter
        return new class_243(vec.method_10263() + 0.5, vec.method_10264() + 0.5, vec.method_10260() + 0.5);
    }

    public static class_243 method_24955(class_2382 vec) { // ofBottomCenter
        return new class_243(vec.method_10263() + 0.5, vec.method_10264(), vec.method_10260() + 0.5);
    }

    public static class_243 of(class_2382 vec) {
        return new class_243(vec.method_10263(), vec.method_10264(), vec.method_10260());
    }

    /** The unit vector for a pitch/yaw pair in degrees (Vec3d.fromPolar). */
    public static class_243 fromPolar(float pitch, float yaw) {
        // Uses exact double trigonometry, where the game's fromPolar takes float sines and cosines
        // from a lookup table, so results can differ slightly in the last digits.
        float f = (float) Math.cos(-yaw * (Math.PI / 180.0) - Math.PI);
        float g = (float) Math.sin(-yaw * (Math.PI / 180.0) - Math.PI);
        float h = (float) -Math.cos(-pitch * (Math.PI / 180.0));
        float i = (float) Math.sin(-pitch * (Math.PI / 180.0));
        return new class_243(g * h, i, f * h);
    }

    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); } // add

    public class_243 method_1031(double x, double y, double z) { // add
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public class_243 method_1020(class_243 v) { return subtract(v.field_1352, v.field_1351, v.field_1350); } // subtract

    public class_243 subtract(double x, double y, double z) { return method_1031(-x, -y, -z); }

    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); } // multiply

    public class_243 multiply(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }

    public class_243 method_1029() { // normalize
        double d = Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350);
        return d < 1.0E-4 ? field_1353 : new class_243(field_1352 / d, field_1351 / d, field_1350 / d);
    }

    public double method_1026(class_243 v) { // dotProduct
        return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350;
    }

    public double method_1033() { return Math.sqrt(lengthSquared()); } // length

    public double lengthSquared() { return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350; }

    public double method_1025(class_243 v) { return squaredDistanceTo(v.field_1352, v.field_1351, v.field_1350); } // squaredDistanceTo

    public double squaredDistanceTo(double x, double y, double z) {
        double dx = x - field_1352, dy = y - field_1351, dz = z - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public double method_10216() { return field_1352; } // getX

    @Override
    public double method_10214() { return field_1351; } // getY

    @Override
    public double method_10215() { return field_1350; } // getZ

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0
                && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }

    @Override
    public int hashCode() {
        long l = Double.doubleToLongBits(field_1352);
        int i = (int) (l ^ l >>> 32);
        l = Double.doubleToLongBits(field_1351);
        i = 31 * i + (int) (l ^ l >>> 32);
        l = Double.doubleToLongBits(field_1350);
        return 31 * i + (int) (l ^ l >>> 32);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
