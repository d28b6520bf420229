// Stand-in for net.minecraft.entity.data.TrackedData (Minecraft 1.21.1, intermediary class_2940): the id and type of one tracked entity value.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> dataType;

    public class_2940(int id, class_2941<T> dataType) {
        this.id = id;
        this.dataType = dataType;
    }

    public int getId() { return id; }

    public class_2941<T> getType() { return dataType; }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2940<?> d && d.id == id;
    }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
