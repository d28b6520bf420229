// Stand-in for net.minecraft.block.entity.BlockEntity (Minecraft 1.21.1, intermediary class_2586): data kept at a block position.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    protected class_2680 cachedState;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public class_2338 getPos() { return pos; }

    /**
     * This is empty here; BlockEntity.markDirty also marks the chunk for saving.
     */
    public void method_5431() { }

    /** BlockEntity.writeNbt: the data a world save keeps of it (a sign's text, a chest's slots). */
    public class_2487 writeNbt(class_2487 nbt) { return nbt; }

    /** BlockEntity.readNbt: takes back what writeNbt wrote. */
    public void readNbt(class_2487 nbt) { }

    /** BlockEntity.createNbt: its data, as writeNbt writes it. */
    public final class_2487 method_38242(class_7225.class_7874 registries) { return writeNbt(new class_2487()); }

    /** BlockEntity.read: takes data back (an empty compound empties it). */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { readNbt(nbt); }

    /** What the console's `block` line shows of it. */
    @Override
    public String toString() { return getClass().getSimpleName(); }
}
