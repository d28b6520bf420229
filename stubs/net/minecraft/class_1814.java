// Stand-in for net.minecraft.util.Rarity (Minecraft 1.21.1, intermediary class_1814): an item's rarity (name colour).
package net.minecraft;

public enum class_1814 {
    field_8906("common"),   // COMMON
    field_8907("uncommon"), // UNCOMMON
    field_8903("rare"),     // RARE
    field_8904("epic");     // EPIC

    private final String name;

    class_1814(String name) {
        this.name = name;
    }

    public String asString() { return name; }
}
