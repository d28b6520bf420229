// Stand-in for net.minecraft.block.MapColor (Minecraft 1.21.1, intermediary class_3620): the 64-entry map colour table.
package net.minecraft;

public final class class_3620 {
    private static final class_3620[] COLORS = new class_3620[64];
    private static final int[] RGB = {
            0x000000, 0x7FB238, 0xF7E9A3, 0xC7C7C7, 0xFF0000, 0xA0A0FF, 0xA7A7A7, 0x007C00,
            0xFFFFFF, 0xA4A8B8, 0x976D4D, 0x707070, 0x4040FF, 0x8F7748, 0xFFFCF5, 0xD87F33,
            0xB24CD8, 0x6699D8, 0xE5E533, 0x7FCC19, 0xF27FA5, 0x4C4C4C, 0x999999, 0x4C7F99,
            0x7F3FB2, 0x334CB2, 0x664C33, 0x667F33, 0x993333, 0x191919, 0xFAEE4D, 0x5CDBD5,
            0x4A80FF, 0x00D93A, 0x815631, 0x700200, 0xD1B1A1, 0x9F5224, 0x95576C, 0x706C8A,
            0xBA8524, 0x677535, 0xA04D4E, 0x392923, 0x876B62, 0x575C5C, 0x7A4958, 0x4C3E5C,
            0x4C3223, 0x4C522A, 0x8E3C2E, 0x251610, 0xBD3031, 0x943F61, 0x5C191D, 0x167E86,
            0x3A8E8C, 0x562C3E, 0x14B485, 0x646464, 0xD8AF93, 0x7FA796
    };
    private static final int[] BRIGHTNESS = {180, 220, 255, 135}; // LOW, NORMAL, HIGH, LOWEST

    static {
        for (int i = 0; i < RGB.length; i++) COLORS[i] = new class_3620(i, RGB[i]);
    }

    public static final class_3620 CLEAR = COLORS[0];
    public static final class_3620 field_16009 = COLORS[29]; // BLACK
    public static final class_3620 STONE_GRAY = COLORS[11];
    public static final class_3620 OAK_TAN = COLORS[13];
    public static final class_3620 DIRT_BROWN = COLORS[10];
    public static final class_3620 PALE_GREEN = COLORS[1];
    public static final class_3620 DARK_GREEN = COLORS[7];
    public static final class_3620 WHITE = COLORS[8];

    public final int id;
    public final int color;

    private class_3620(int id, int color) {
        this.id = id;
        this.color = color;
    }

    public static class_3620 get(int id) {
        class_3620 c = COLORS[id];
        return c != null ? c : CLEAR;
    }

    /** The colour a map byte (colour id << 2 | brightness) is drawn with, 0xAABBGGRR as 1.21.1's MapColor gives it. */
    public static int method_38480(int colorByte) { // getRenderColor
        int i = colorByte & 0xFF;
        return get(i >> 2).getRenderColor(i & 3);
    }

    public int getRenderColor(int brightness) {
        if (this == CLEAR) return 0;
        int b = BRIGHTNESS[brightness & 3];
        int r = (color >> 16 & 0xFF) * b / 255;
        int g = (color >> 8 & 0xFF) * b / 255;
        int bl = (color & 0xFF) * b / 255;
        return 0xFF000000 | bl << 16 | g << 8 | r;
    }

    @Override
    public String toString() { return "MapColor[" + id + "]"; }
}
