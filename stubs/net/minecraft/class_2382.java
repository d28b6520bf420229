// Stand-in for net.minecraft.util.math.Vec3i (Minecraft 1.21.1, intermediary class_2382): an integer vector.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    public static final class_2382 ZERO = new class_2382(0, 0, 0);
    protected int x;
    protected int y;
    protected int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }

    public int method_10264() { return y; }

    public int method_10260() { return z; }

    public double method_10262(class_2382 vec) {
        return getSquaredDistance(vec.method_10263(), vec.method_10264(), vec.method_10260());
    }

    public double getSquaredDistance(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public String method_23854() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof class_2382 v && x == v.method_10263() && y == v.method_10264() && z == v.method_10260();
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(class_2382 v) {
        if (y != v.y) return y - v.y;
        return z == v.z ? x - v.x : z - v.z;
    }

    @Override
    public String toString() {
        return "Vec3i{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
