// Stand-in for net.minecraft.text.Style (Minecraft 1.21.1, intermediary class_2583): immutable text style (colour, bold, italic).
package net.minecraft;

import java.util.Objects;

/**
 * Holds only colour, bold and italic, unlike Minecraft's Style, which also has underline, click
 * and hover events, and font.
 */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, null, null);
    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private class_2583(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public class_2583 method_36139(int rgb) { // withColor(int): 24-bit RGB, like TextColor.fromRgb
        return new class_2583(rgb & 0xFFFFFF, bold, italic);
    }

    public class_2583 method_10982(Boolean bold) { // withBold
        return new class_2583(color, bold, italic);
    }

    /** RGB colour, or null when unset. */
    public Integer getColor() { return color; }

    public boolean isEmpty() { return this == EMPTY || color == null && bold == null && italic == null; }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        if (color != null) sb.append("color=").append(String.format("#%06X", color));
        if (bold != null) sb.append(sb.length() > 1 ? "," : "").append("bold=").append(bold);
        if (italic != null) sb.append(sb.length() > 1 ? "," : "").append("italic=").append(italic);
        return sb.append('}').toString();
    }
}
