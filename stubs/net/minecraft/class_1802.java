// Stand-in for net.minecraft.item.Items (Minecraft 1.21.1, intermediary class_1802): the vanilla items the mod uses, plus block items.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1802 {
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8204 = register("filled_map", new class_1792(new class_1792.class_1793()));
    public static final class_1792 PIG_SPAWN_EGG = register("pig_spawn_egg", new class_1826(class_1299.field_6093, 0, 0, new class_1792.class_1793()));

    /** The block item of a block (made on first use, registered under the block's id). */
    public static class_1792 fromBlock(class_2248 block) {
        // Creates and registers a plain item for a block that has none, whereas Minecraft's
        // Item.fromBlock returns air then.
        return BLOCK_ITEMS.computeIfAbsent(block, b -> {
            class_2960 id = b.getId();
            class_1792 existing = class_7923.field_41178.method_10223(id);
            return existing != null && existing != field_8162 ? existing : register(id.method_12832(), new class_1792(new class_1792.class_1793()));
        });
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }
}
