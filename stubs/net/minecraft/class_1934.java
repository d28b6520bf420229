// Stand-in for net.minecraft.world.GameMode (Minecraft 1.21.1, intermediary class_1934): survival, creative, adventure, spectator.
package net.minecraft;

public enum class_1934 {
    field_9215(0, "survival"),  // SURVIVAL
    field_9220(1, "creative"),  // CREATIVE
    field_9216(2, "adventure"), // ADVENTURE
    field_9219(3, "spectator"); // SPECTATOR

    private final int id;
    private final String name;

    class_1934(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String method_8381() { return name; } // getName

    /** The game mode with this name, or SURVIVAL (as the game). */
    public static class_1934 method_8385(String name) { // byName
        return byName(name, field_9215);
    }

    public static class_1934 byName(String name, class_1934 defaultMode) {
        for (class_1934 m : values()) if (m.name.equals(name)) return m;
        return defaultMode;
    }

    public static class_1934 byId(int id) {
        for (class_1934 m : values()) if (m.id == id) return m;
        return field_9215;
    }
}
