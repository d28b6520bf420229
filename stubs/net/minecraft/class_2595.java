// Stand-in for net.minecraft.block.entity.ChestBlockEntity (Minecraft 1.21.1, intermediary class_2595): a chest's 27 slots.
package net.minecraft;

public class class_2595 extends class_2586 {
    private final class_1799[] stacks = new class_1799[27];

    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    public int size() { return stacks.length; }

    public class_1799 getStack(int slot) { return stacks[slot]; }

    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    @Override
    public class_2487 writeNbt(class_2487 nbt) {
        // Slots are keyed by index here; the game's chest writes an Items list of stacks each
        // carrying a Slot byte.
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].isEmpty()) nbt.method_10566(String.valueOf(i), stacks[i].writeNbt());
        return nbt;
    }

    @Override
    public void readNbt(class_2487 nbt) {
        java.util.Arrays.fill(stacks, class_1799.field_8037);
        for (String slot : nbt.method_10541()) stacks[Integer.parseInt(slot)] = class_1799.fromNbt(nbt.method_10562(slot));
    }

    @Override
    public String toString() {
        java.util.List<String> slots = new java.util.ArrayList<>();
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].isEmpty()) slots.add(i + ": " + stacks[i]);
        return super.toString() + " " + slots;
    }
}
