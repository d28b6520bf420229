// Stand-in for net.minecraft.component.DataComponentTypes (Minecraft 1.21.1, intermediary class_9334): the item components the mod reads and sets.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_2561> field_49631 = class_9331.of(class_2960.method_60656("custom_name")); // CUSTOM_NAME
    public static final class_9331<class_9209> field_49646 = class_9331.of(class_2960.method_60656("map_id")); // MAP_ID
    public static final class_9331<class_9302> field_49606 = class_9331.of(class_2960.method_60656("written_book_content")); // WRITTEN_BOOK_CONTENT
}
