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

    /** What a save keeps of the stack: the item's id, the count and a custom name. */
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.putString("id", item.getId().toString());
        nbt.method_10569("count", count);
        if (components.get(class_9334.field_49631) instanceof class_2561 name) nbt.putString("custom_name", name.getString());
        return nbt;
    }

    public static class_1799 fromNbt(class_2487 nbt) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.parse(nbt.getString("id"))), nbt.method_10550("count"));
        if (nbt.method_10545("custom_name")) stack.method_57379(class_9334.field_49631, class_2561.method_43470(nbt.getString("custom_name")));
        return stack;
    }

    @Override
    public String toString() { return count + " " + getName().getString(); }
}
