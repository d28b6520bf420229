// Stand-in for net.minecraft.util.math.Box (Minecraft 1.21.1, intermediary class_238): an axis-aligned box.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    private static final double EPSILON = 1.0E-7;
    public final double field_1323; // minX
    public final double field_1322; // minY
    public final double field_1321; // minZ
    public final double field_1320; // maxX
    public final double field_1325; // maxY
    public final double field_1324; // maxZ

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238(class_243 pos1, class_243 pos2) {
        this(pos1.field_1352, pos1.field_1351, pos1.field_1350, pos2.field_1352, pos2.field_1351, pos2.field_1350);
    }

    public class_238 method_1009(double x, double y, double z) { // expand
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double value) { return method_1009(value, value, value); } // expand

    public class_238 offset(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 offset(class_243 v) { return offset(v.field_1352, v.field_1351, v.field_1350); }

    public boolean method_994(class_238 box) { // intersects
        return intersects(box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324);
    }

    public boolean intersects(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return field_1323 < maxX && field_1320 > minX && field_1322 < maxY && field_1325 > minY && field_1321 < maxZ && field_1324 > minZ;
    }

    public boolean contains(double x, double y, double z) {
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }

    public boolean contains(class_243 pos) { return contains(pos.field_1352, pos.field_1351, pos.field_1350); }

    /** The first point where the segment from min to max enters this box, as the game's Box.raycast. */
    public Optional<class_243> method_992(class_243 min, class_243 max) {
        double[] fraction = {1.0};
        double dx = max.field_1352 - min.field_1352, dy = max.field_1351 - min.field_1351, dz = max.field_1350 - min.field_1350;
        class_2350 side = traceCollisionSide(this, min, fraction, null, dx, dy, dz);
        if (side == null) return Optional.empty();
        double f = fraction[0];
        return Optional.of(min.method_1031(f * dx, f * dy, f * dz));
    }

    private static class_2350 traceCollisionSide(class_238 box, class_243 s, double[] frac, class_2350 dir,
                                                  double dx, double dy, double dz) {
        if (dx > EPSILON) {
            dir = face(frac, dir, dx, dy, dz, box.field_1323, box.field_1322, box.field_1325, box.field_1321, box.field_1324,
                    class_2350.field_11039, s.field_1352, s.field_1351, s.field_1350);
        } else if (dx < -EPSILON) {
            dir = face(frac, dir, dx, dy, dz, box.field_1320, box.field_1322, box.field_1325, box.field_1321, box.field_1324,
                    class_2350.field_11034, s.field_1352, s.field_1351, s.field_1350);
        }
        if (dy > EPSILON) {
            dir = face(frac, dir, dy, dz, dx, box.field_1322, box.field_1321, box.field_1324, box.field_1323, box.field_1320,
                    class_2350.field_11033, s.field_1351, s.field_1350, s.field_1352);
        } else if (dy < -EPSILON) {
            dir = face(frac, dir, dy, dz, dx, box.field_1325, box.field_1321, box.field_1324, box.field_1323, box.field_1320,
                    class_2350.field_11036, s.field_1351, s.field_1350, s.field_1352);
        }
        if (dz > EPSILON) {
            dir = face(frac, dir, dz, dx, dy, box.field_1321, box.field_1323, box.field_1320, box.field_1322, box.field_1325,
                    class_2350.field_11043, s.field_1350, s.field_1352, s.field_1351);
        } else if (dz < -EPSILON) {
            dir = face(frac, dir, dz, dx, dy, box.field_1324, box.field_1323, box.field_1320, box.field_1322, box.field_1325,
                    class_2350.field_11035, s.field_1350, s.field_1352, s.field_1351);
        }
        return dir;
    }

    private static class_2350 face(double[] frac, class_2350 current, double da, double db, double dc, double plane,
                                   double minB, double maxB, double minC, double maxC, class_2350 result,
                                   double sa, double sb, double sc) {
        double t = (plane - sa) / da;
        double b = sb + t * db;
        double c = sc + t * dc;
        if (0.0 < t && t < frac[0] && minB - EPSILON < b && b < maxB + EPSILON && minC - EPSILON < c && c < maxC + EPSILON) {
            frac[0] = t;
            return result;
        }
        return current;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof class_238 b && Double.compare(b.field_1323, field_1323) == 0 && Double.compare(b.field_1322, field_1322) == 0
                && Double.compare(b.field_1321, field_1321) == 0 && Double.compare(b.field_1320, field_1320) == 0
                && Double.compare(b.field_1325, field_1325) == 0 && Double.compare(b.field_1324, field_1324) == 0;
    }

    @Override
    public int hashCode() {
        // Equal boxes hash alike, but the values differ from the game's Box, whose hash has no
        // starting seed of 1.
        return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324);
    }

    @Override
    public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
