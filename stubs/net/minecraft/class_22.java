// Stand-in for net.minecraft.item.map.MapState (Minecraft 1.21.1, intermediary class_22): a map's 128x128 colour bytes.
package net.minecraft;

/**
 * Colour bytes are saved as a Base64 string here, where the game stores them as a byte array.
 */
public class class_22 extends class_18 {
    public final byte[] field_122 = new byte[16384];
    public final byte scale;
    public final boolean locked;
    public final class_5321<class_1937> dimension;

    private class_22(byte scale, boolean locked, class_5321<class_1937> dimension) {
        this.scale = scale;
        this.locked = locked;
        this.dimension = dimension;
    }

    public static class_22 method_32362(byte scale, boolean locked, class_5321<class_1937> dimension) {
        return new class_22(scale, locked, dimension);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        nbt.putString("dimension", dimension.method_29177().toString());
        nbt.method_10569("scale", scale);
        nbt.method_10556("locked", locked);
        nbt.putString("colors", java.util.Base64.getEncoder().encodeToString(field_122));
        return nbt;
    }
}
