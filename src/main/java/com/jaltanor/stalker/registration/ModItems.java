/*
 * Registers a music disc item and six spawn egg items in class_7923.field_41178 under
 * "jaltanor_stalker", through static initializers that run top to bottom when the class is
 * initialized. The disc uses a resource key built first in this class. Each egg reads an entity
 * type field from ModEntities, which initializes that class, and so registers its types, before
 * the first egg is built.
 */
package com.jaltanor.stalker.registration;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9793;

public class ModItems {

    /**
     * Only a key under class_7924.field_52176 is made here; its path is "world_start", not the
     * item's "world_start_disc", and this class registers no value for it.
     */
    public static final class_5321<class_9793> WORLD_START_SONG_KEY = class_5321.method_29179(
            class_7924.field_52176,
            class_2960.method_60655("jaltanor_stalker", "world_start")
    );

    public static final class_1792 WORLD_START_DISC = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("jaltanor_stalker", "world_start_disc"),
            new class_1792(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_60745(WORLD_START_SONG_KEY))
    );

    public static final class_1792 STALKER_SPAWN_EGG = registerEgg("stalker_spawn_egg", ModEntities.STALKER, 0x1A1A1A, 0x8B0000);
    public static final class_1792 OBSERVER_SPAWN_EGG = registerEgg("observer_spawn_egg", ModEntities.OBSERVER, 0x1A1A1A, 0xCCCCCC);
    public static final class_1792 WATCHER_SPAWN_EGG = registerEgg("watcher_spawn_egg", ModEntities.WATCHER, 0x1A1A1A, 0x7F3FBF);
    public static final class_1792 LOCUST_SPAWN_EGG = registerEgg("locust_spawn_egg", ModEntities.LOCUST, 0x3B2F1E, 0xC4A94D);
    public static final class_1792 PALE_STALKER_SPAWN_EGG = registerEgg("pale_stalker_spawn_egg", ModEntities.PALE_STALKER, 0xD4D0C8, 0x9A9A9A);
    public static final class_1792 STARING_PIG_SPAWN_EGG = registerEgg("staring_pig_spawn_egg",
            ModEntities.STARING_PIG, 0xF0A0B0, 0xC06070);

    /**
     * Wraps the type and both colour ints, passed through unchanged, in a class_1826 with 64 given
     * to method_7889 where the disc gives 1.
     */
    private static class_1792 registerEgg(String name, class_1299<? extends class_1308> type, int primaryColor, int secondaryColor) {
        return class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("jaltanor_stalker", name),
                new class_1826(type, primaryColor, secondaryColor, new class_1792.class_1793().method_7889(64)));
    }

    public static void register() {
    }
}
