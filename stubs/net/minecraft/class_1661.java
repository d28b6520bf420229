// Stand-in for net.minecraft.entity.player.PlayerInventory (Minecraft 1.21.1, intermediary class_1661): 36 slots and a selected hotbar slot.
package net.minecraft;

public class class_1661 {
    private final class_1657 player;
    private final class_1799[] main = new class_1799[36];
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    /**
     * Counts only the 36 main slots; Minecraft's size() also counts four armor slots and the
     * offhand, 41 in all.
     */
    public int size() { return main.length; }

    public class_1799 getStack(int slot) { return main[slot]; }

    public void setStack(int slot, class_1799 stack) { main[slot] = stack; }

    public class_1799 getMainHandStack() { return main[selectedSlot]; }

    /** Puts the stack into the first slot holding the same item with room, else the first empty one; false when full. */
    public boolean insertStack(class_1799 stack) {
        for (int i = 0; i < main.length && !stack.isEmpty(); i++) {
            class_1799 s = main[i];
            // Merges only stacks without custom names; Minecraft merges stacks whose item and
            // every component match.
            if (!s.isEmpty() && s.getItem() == stack.getItem() && s.method_57824(class_9334.field_49631) == null
                    && stack.method_57824(class_9334.field_49631) == null && s.getCount() < s.getItem().getMaxCount()) {
                int moved = Math.min(stack.getCount(), s.getItem().getMaxCount() - s.getCount());
                s.setCount(s.getCount() + moved);
                stack.decrement(moved);
            }
        }
        for (int i = 0; i < main.length && !stack.isEmpty(); i++) {
            if (main[i].isEmpty()) {
                main[i] = new class_1799(stack.getItem(), stack.getCount());
                copyComponents(stack, main[i]);
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    private static void copyComponents(class_1799 from, class_1799 to) {
        for (class_9331<?> type : new class_9331<?>[]{class_9334.field_49631, class_9334.field_49606, class_9334.field_49646}) copy(from, to, type);
    }

    private static <T> void copy(class_1799 from, class_1799 to, class_9331<T> type) {
        T value = from.method_57824(type);
        if (value != null) to.method_57379(type, value);
    }

    public void method_7398(class_1799 stack) {
        if (!insertStack(stack)) player.method_7329(stack, false, false);
    }
}
