// Stand-in for net.minecraft.client.font.TextRenderer (Minecraft 1.21.1, intermediary class_327): a fixed-width font of 6 px per character.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_5348 text) { return method_1727(text.getString()); }
    public int method_1727(String text) {
        String s = strip(text);
        return 6 * s.codePointCount(0, s.length());
    }

    // text without its § formatting codes
    public static String strip(String text) { return text.replaceAll("\u00a7.", ""); }
}
