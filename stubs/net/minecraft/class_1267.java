// Stand-in for net.minecraft.world.Difficulty (Minecraft 1.21.1, intermediary class_1267): the world difficulty.
package net.minecraft;

public enum class_1267 {
    field_5801(0, "peaceful"), // PEACEFUL
    field_5805(1, "easy"),     // EASY
    field_5802(2, "normal"),   // NORMAL
    field_5807(3, "hard");     // HARD

    private final int id;
    private final String name;

    class_1267(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public static class_1267 byId(int id) { return values()[Math.floorMod(id, 4)]; }

    public static class_1267 byName(String name) {
        for (class_1267 d : values()) if (d.name.equals(name)) return d;
        return null;
    }
}
