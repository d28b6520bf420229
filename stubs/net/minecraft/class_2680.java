// Stand-in for net.minecraft.block.BlockState (Minecraft 1.21.1, intermediary class_2680): a block with property values; immutable.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, List<Object[]> defaults) {
        this.block = block;
        this.values = new LinkedHashMap<>();
        for (Object[] d : defaults) values.put((class_2769<?>) d[0], (Comparable<?>) d[1]);
    }

    private class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_26215() { return block.settings.air; }

    /** Blocks movement and is not a plant, torch or sign. */
    public boolean method_51367() { return block.settings.solid; }

    /** An opaque full cube, as vanilla's isSolidBlock. */
    public boolean method_26212(class_1922 world, class_2338 pos) { return block.settings.opaque && block.settings.fullCube; }

    /**
     * World and pos are ignored and the answer comes from the block's settings, where the game
     * derives it from the collision shape at that position.
     */
    public boolean method_26234(class_1922 world, class_2338 pos) { return block.settings.fullCube; }

    public class_2498 method_26231() { return block.settings.sounds; }

    public boolean isOpaque() { return block.settings.opaque; }

    public boolean hasCollision() { return block.settings.collidable; }

    public int getLuminance() { return block.settings.luminance; }

    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        // A fresh instance each call, whereas the game hands back one of the block's shared
        // pre-built states, so compare states here with equals, never with ==.
        return new class_2680(block, copy);
    }

    public <T extends Comparable<T>> class_2680 method_28493(class_2769<T> property) {
        List<T> all = property.getValues();
        T next = all.get((all.indexOf(method_11654(property)) + 1) % all.size());
        return method_11657(property, next);
    }

    /** This state with a property set from its text form (for /setblock id[prop=value]). */
    public class_2680 withParsed(String name, String text) {
        for (class_2769<?> p : values.keySet()) {
            if (p.getName().equals(name)) return withRaw(p, text);
        }
        throw new IllegalArgumentException("Block " + block.getId() + " does not have property '" + name + "'");
    }

    private <T extends Comparable<T>> class_2680 withRaw(class_2769<T> p, String text) { return method_11657(p, p.parse(text)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return Objects.hash(block, values); }

    @Override
    public String toString() {
        if (values.isEmpty()) return block.getId().toString();
        StringBuilder sb = new StringBuilder(block.getId().toString()).append('[');
        values.forEach((k, v) -> sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(k.getName()).append('=').append(v));
        return sb.append(']').toString();
    }
}
