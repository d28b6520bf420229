// Stand-in for net.minecraft.item.ItemStack (Minecraft 1.21.1, intermediary class_1799): an item, a count and its data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 getItem() { return item; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public void decrement(int amount) { count -= amount; }

    public boolean isEmpty() { return count <= 0 || item == class_1802.field_8162; }

    public boolean isOf(class_1792 other) { return item == other; }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    /** The name a player sees: the custom name if set, else the item's translated name. */
    public class_2561 getName() {
        Object custom = components.get(class_9334.field_49631);
        return custom instanceof class_2561 text ? text : item.method_7848();
    }

    @Override
    public String toString() { return count + " " + getName().getString(); }
}
