// Stand-in for net.minecraft.util.math.BlockPos (Minecraft 1.21.1, intermediary class_2338): an integer block position.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0); // ORIGIN
    private static final int SIZE_BITS_XZ = 26, SIZE_BITS_Y = 12;
    private static final long BITS_XZ = (1L << SIZE_BITS_XZ) - 1, BITS_Y = (1L << SIZE_BITS_Y) - 1;
    private static final int BIT_SHIFT_Z = SIZE_BITS_Y, BIT_SHIFT_X = SIZE_BITS_Y + SIZE_BITS_XZ;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public static class_2338 method_49637(double x, double y, double z) { // ofFloored
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public static class_2338 method_49638(class_2374 pos) { // ofFloored
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    public static long method_10064(int x, int y, int z) { // asLong
        return ((long) x & BITS_XZ) << BIT_SHIFT_X | ((long) y & BITS_Y) | ((long) z & BITS_XZ) << BIT_SHIFT_Z;
    }

    public long method_10063() { return method_10064(method_10263(), method_10264(), method_10260()); }

    public static class_2338 method_10092(long packed) { // fromLong
        int x = (int) (packed << (64 - BIT_SHIFT_X - SIZE_BITS_XZ) >> (64 - SIZE_BITS_XZ));
        int y = (int) (packed << (64 - SIZE_BITS_Y) >> (64 - SIZE_BITS_Y));
        int z = (int) (packed << (64 - BIT_SHIFT_Z - SIZE_BITS_XZ) >> (64 - SIZE_BITS_XZ));
        return new class_2338(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) { // add / offset
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 add(class_2382 v) { return method_10069(v.method_10263(), v.method_10264(), v.method_10260()); }

    public class_2338 subtract(class_2382 v) { return method_10069(-v.method_10263(), -v.method_10264(), -v.method_10260()); }

    public class_2338 method_10093(class_2350 dir) { // offset(Direction)
        return new class_2338(method_10263() + dir.getOffsetX(), method_10264() + dir.getOffsetY(), method_10260() + dir.getOffsetZ());
    }

    public class_2338 offset(class_2350 dir, int distance) {
        if (distance == 0) return this;
        return new class_2338(method_10263() + dir.getOffsetX() * distance, method_10264() + dir.getOffsetY() * distance,
                method_10260() + dir.getOffsetZ() * distance);
    }

    public class_2338 method_10084() { return method_10093(class_2350.field_11036); } // up

    public class_2338 method_10086(int distance) { return offset(class_2350.field_11036, distance); } // up(n)

    public class_2338 method_10074() { return method_10093(class_2350.field_11033); } // down

    public class_2338 down(int distance) { return offset(class_2350.field_11033, distance); }

    public class_2338 method_10095() { return method_10093(class_2350.field_11043); } // north

    public class_2338 north(int distance) { return offset(class_2350.field_11043, distance); }

    public class_2338 method_10072() { return method_10093(class_2350.field_11035); } // south

    public class_2338 south(int distance) { return offset(class_2350.field_11035, distance); }

    public class_2338 method_10078() { return method_10093(class_2350.field_11034); } // east

    public class_2338 east(int distance) { return offset(class_2350.field_11034, distance); }

    public class_2338 method_10067() { return method_10093(class_2350.field_11039); } // west

    public class_2338 west(int distance) { return offset(class_2350.field_11039, distance); }

    public class_2338 method_33096(int y) { // withY
        return new class_2338(method_10263(), y, method_10260());
    }

    public class_2338 method_10062() { return this; } // toImmutable

    public class_2339 method_25503() { // mutableCopy
        return new class_2339(method_10263(), method_10264(), method_10260());
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }

    // Stand-in for net.minecraft.util.math.BlockPos$Mutable (intermediary class_2338$class_2339): a reusable position.
    public static class class_2339 extends class_2338 {
        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2339(double x, double y, double z) {
            this(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
        }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) {
            return super.method_10069(dx, dy, dz).method_10062();
        }

        @Override
        public class_2338 offset(class_2350 dir, int distance) {
            return super.offset(dir, distance).method_10062();
        }

        public class_2339 method_10103(int x, int y, int z) { // set
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10101(class_2382 pos) { // set
            return method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260());
        }

        public class_2339 set(double x, double y, double z) {
            return method_10103(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
        }

        public class_2339 method_33098(int y) { // setY
            this.y = y;
            return this;
        }

        public class_2339 move(class_2350 dir) {
            return move(dir, 1);
        }

        public class_2339 move(class_2350 dir, int distance) {
            return method_10103(x + dir.getOffsetX() * distance, y + dir.getOffsetY() * distance, z + dir.getOffsetZ() * distance);
        }

        public class_2339 move(int dx, int dy, int dz) {
            return method_10103(x + dx, y + dy, z + dz);
        }

        @Override
        public class_2338 method_10062() { // toImmutable
            return new class_2338(x, y, z);
        }
    }
}
