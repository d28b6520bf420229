// Stand-in for net.minecraft.util.math.ChunkPos (Minecraft 1.21.1, intermediary class_1923): a 16x16 chunk column position.
package net.minecraft;

/**
 * Chunk column position; hash is Long.hashCode of the packed long, not vanilla's mix.
 */
public class class_1923 {
    public final int x;
    public final int z;

    public class_1923(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public static long method_8331(int chunkX, int chunkZ) { // toLong
        return (long) chunkX & 0xFFFFFFFFL | ((long) chunkZ & 0xFFFFFFFFL) << 32;
    }

    public long toLong() { return method_8331(x, z); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 c && c.x == x && c.z == z;
    }

    @Override
    public int hashCode() { return Long.hashCode(toLong()); }

    @Override
    public String toString() { return "[" + x + ", " + z + "]"; }
}
