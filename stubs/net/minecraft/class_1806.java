// Stand-in for net.minecraft.item.FilledMapItem (Minecraft 1.21.1, intermediary class_1806): makes a filled map with a new map id.
package net.minecraft;

public class class_1806 {
    private static int nextId;

    public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        class_1799 stack = new class_1799(class_1802.field_8204);
        int id = nextId++;
        if (world instanceof class_3218 sw) sw.method_17983().method_123("map_" + id, class_22.method_32362(scale, false, world.method_27983()));
        stack.method_57379(class_9334.field_49646, new class_9209(id));
        return stack;
    }
}
