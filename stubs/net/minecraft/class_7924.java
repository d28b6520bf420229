// Stand-in for net.minecraft.registry.RegistryKeys (Minecraft 1.21.1, intermediary class_7924): the keys of the registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {
    }

    public static final class_5321<class_2378<class_1937>> field_41223 = of("dimension"); // WORLD
    public static final class_5321<class_2378<class_9793>> field_52176 = of("jukebox_song"); // JUKEBOX_SONG
    public static final class_5321<class_2378<class_2248>> BLOCK = of("block");
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = of("entity_type");
    public static final class_5321<class_2378<class_1792>> ITEM = of("item");
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = of("sound_event");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = of("mob_effect");
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = of("attribute");
    public static final class_5321<class_2378<class_1959>> BIOME = of("worldgen/biome");

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.ofRegistry(class_2960.method_60656(id));
    }
}
