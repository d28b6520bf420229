// Stand-in for net.minecraft.util.math.Direction (Minecraft 1.21.1, intermediary class_2350): the six block faces.
package net.minecraft;

/**
 * The six faces with their offsets; fromHorizontal wraps a negative index with floorMod, so -1
 * gives east, where the game's absolute remainder gives west.
 */
public enum class_2350 {
    field_11033("down", 1, -1, 0, -1, 0),   // DOWN
    field_11036("up", 0, -1, 0, 1, 0),      // UP
    field_11043("north", 3, 2, 0, 0, -1),   // NORTH
    field_11035("south", 2, 0, 0, 0, 1),    // SOUTH
    field_11039("west", 5, 1, -1, 0, 0),    // WEST
    field_11034("east", 4, 3, 1, 0, 0);     // EAST

    private static final class_2350[] HORIZONTAL = { field_11035, field_11039, field_11043, field_11034 };
    private final String name;
    private final int idOpposite;
    private final int idHorizontal;
    private final int offsetX, offsetY, offsetZ;

    class_2350(String name, int idOpposite, int idHorizontal, int dx, int dy, int dz) {
        this.name = name;
        this.idOpposite = idOpposite;
        this.idHorizontal = idHorizontal;
        this.offsetX = dx;
        this.offsetY = dy;
        this.offsetZ = dz;
    }

    public int getOffsetX() { return offsetX; }

    public int getOffsetY() { return offsetY; }

    public int getOffsetZ() { return offsetZ; }

    public String getName() { return name; }

    /** Horizontal direction by index: 0 south, 1 west, 2 north, 3 east (as the game). */
    public static class_2350 fromHorizontal(int value) {
        return HORIZONTAL[Math.floorMod(value, HORIZONTAL.length)];
    }

    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    @Override
    public String toString() { return name; }
}
