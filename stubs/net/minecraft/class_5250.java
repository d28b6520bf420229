// Stand-in for net.minecraft.text.MutableText (Minecraft 1.21.1, intermediary class_5250): a literal or translatable text with a style and siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 literal(String text) {
        return new class_5250(text, null, null);
    }

    static class_5250 translatable(String key, Object[] args) {
        return new class_5250(null, key, args);
    }

    static class_5250 copyOf(class_2561 text) {
        class_5250 copy = text instanceof class_5250 m ? new class_5250(m.literal, m.key, m.args) : literal(text.getContentString());
        copy.style = text.getStyle();
        copy.siblings.addAll(text.getSiblings());
        return copy;
    }

    public String getTranslationKey() { return key; }

    @Override
    public String getContentString() {
        if (key == null) return literal;
        // A missing translation of a key containing .minecraft. reads as words from its last
        // segment here, so entity.minecraft.pig gives Pig; Minecraft itself shows the bare key, as
        // this stub still does for other keys.
        String format = class_2561.TRANSLATIONS.getOrDefault(key, vanillaName(key));
        if (args.length == 0) return format;
        Object[] plain = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray();
        try {
            // String.format accepts far more than Minecraft's translations, which read only %s,
            // %n$s and %%.
            return String.format(format, plain);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    @Override
    public class_2583 getStyle() { return style; }

    @Override
    public List<class_2561> getSiblings() { return siblings; }

    public class_5250 setStyle(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { // styled
        return setStyle(styleUpdater.apply(style));
    }

    public class_5250 append(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 append(String text) {
        return append(class_2561.method_43470(text));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(literal, key, style, siblings); }

    @Override
    public String toString() { return getString(); }

    /** A vanilla key the host has no language file for reads as its last segment in words: entity.minecraft.pig -> Pig. */
    private static String vanillaName(String key) {
        if (!key.contains(".minecraft.")) return key;
        StringBuilder name = new StringBuilder();
        for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) {
            if (!word.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
