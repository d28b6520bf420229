// Stand-in for net.minecraft.item.SpawnEggItem (Minecraft 1.21.1, intermediary class_1826): used on a block, spawns its entity type there.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    @Override
    public boolean useOnBlock(class_3222 player, class_3218 world, class_2338 pos, class_1799 stack) {
        if (type.method_47821(world, pos.method_10084(), class_3730.field_16465) == null) return false;
        if (!player.method_7337()) stack.decrement(1);
        return true;
    }
}
