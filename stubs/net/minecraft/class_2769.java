// Stand-in for net.minecraft.state.property.Property (Minecraft 1.21.1, intermediary class_2769): a named block-state property.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) { this.name = name; }

    public String getName() { return name; }

    public abstract List<T> getValues();

    public abstract T parse(String text);

    @Override
    public String toString() { return name; }
}
