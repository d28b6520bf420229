// Stand-in for net.minecraft.sound.SoundCategory (Minecraft 1.21.1, intermediary class_3419): the volume sliders sounds belong to.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),   // MASTER
    field_15253("music"),    // MUSIC
    field_15247("record"),   // RECORDS
    field_15252("weather"),  // WEATHER
    field_15245("block"),    // BLOCKS
    field_15251("hostile"),  // HOSTILE
    field_15254("neutral"),  // NEUTRAL
    field_15248("player"),   // PLAYERS
    field_15256("ambient"),  // AMBIENT
    field_15246("voice");    // VOICE

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() { return name; } // getName

    public static class_3419 byName(String name) {
        for (class_3419 c : values()) if (c.name.equals(name)) return c;
        return null;
    }
}
