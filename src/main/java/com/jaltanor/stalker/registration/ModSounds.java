/*
 * Declares the mod's sound events as static fields, each registered in class_7923.field_41172 by
 * the private register(String) helper while the class initializes. The helper builds an id under
 * "jaltanor_stalker" from the given path and uses that one id both as the registry key and to
 * create the class_3414, so each constant carries the id it is stored under. The no-argument
 * register() does nothing itself; calling it triggers the initialization that performs all the
 * registrations, in declaration order.
 */
package com.jaltanor.stalker.registration;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {

    // ===============================
    // STALKER SOUNDS
    // ===============================

    public static final class_3414 STALKER_DISCOVER = register("stalker_discover");
    public static final class_3414 STALKER_AMBIENT = register("stalker_ambient");
    public static final class_3414 STALKER_FOOTSTEPS = register("stalker_footsteps");
    public static final class_3414 STALKER_BREATHING = register("stalker_breathing");
    public static final class_3414 STALKER_WHISPER = register("stalker_whisper");
    public static final class_3414 STALKER_DOOR_CREAK = register("stalker_door_creak");
    public static final class_3414 STALKER_CHEST_MOVE = register("stalker_chest_move");
    public static final class_3414 STALKER_DISTORTION = register("stalker_distortion");

    // Break event sounds
    public static final class_3414 STALKER_BREAK_EVENT_1 = register("break_event_1");
    public static final class_3414 STALKER_BREAK_EVENT_2 = register("break_event_2");
    public static final class_3414 STALKER_BREAK_EVENT_3 = register("break_event_3");
    public static final class_3414 STALKER_BREAK_EVENT_4 = register("break_event_4");

    /**
     * Shares the path "world_start_disc" with the disc item in ModItems, but the two go to
     * different registries: field_41172 here and field_41178 there.
     */
    public static final class_3414 WORLD_START_DISC = register("world_start_disc");

    // ===============================
    // OTHER SOUNDS
    // ===============================

    public static final class_3414 ENTITY_SPAWN_MUSIC = register("entity_spawn_music");
    public static final class_3414 ENTITY_SPAWN_MUSIC_FADE = register("entity_spawn_music_fade");

    public static final class_3414 COME_OUTSIDE = register("come_outside");

    public static final class_3414 GOOD_LUCK = register("good_luck");

    public static final class_3414 COME_CLOSER = register("come_closer");

    public static final class_3414 LOCUST_SPAWN = register("locust_spawn");
    public static final class_3414 LOCUST_FOOTSTEPS = register("locust_footsteps");
    public static final class_3414 YOU_USED_TO_BE_HAPPY = register("you_used_to_be_happy");
    public static final class_3414 YOU_USED_TO_BE_HAPPY_BACKGROUND = register("you_used_to_be_happy_background");
    public static final class_3414 PLEASE_STAY_WITH_ME = register("please_stay_with_me");
    public static final class_3414 DELETE_THIS_MOD_MUSIC = register("delete_this_mod_music");
    public static final class_3414 DELETE_THIS_MOD = register("delete_this_mod");

    public static final class_3414 OBSERVER_TIKTOK = register("observer_tiktok");
    public static final class_3414 OBSERVER_TIKTOK_FADE = register("observer_tiktok_fade");
    public static final class_3414 OBSERVER_TIKTOK_BURST = register("observer_tiktok_burst");
    public static final class_3414 CHEAT_PUNISHMENT = register("cheat_punishment");
    public static final class_3414 KNOCKING_2 = register("knocking_2");
    public static final class_3414 LOCUST_TAUNT = register("locust_taunt");
    public static final class_3414 OBSERVER_AMBIENCE = register("observer_ambience");
    public static final class_3414 FIND_THE_EXIT = register("find_the_exit");
    public static final class_3414 YOU_FAILED = register("you_failed");
    public static final class_3414 OBSERVER_REVERSED = register("observer_reversed");
    public static final class_3414 WHERE_ARE_YOU_REVERSED = register("where_are_you_reversed");

    public static final class_3414 MENU_GLITCH = register("menu_glitch");
    public static final class_3414 CRASH_SOUND = register("crash_sound");
    public static final class_3414 DREAM_CORE_BACKGROUND = register("dream_core_background");

    /**
     * Example: register("knocking_2") builds jaltanor_stalker:knocking_2, passes that id to
     * class_3414.method_47908, and returns the registered object for the field. Names are used
     * verbatim as paths, so each field's identifier comes straight from its string literal.
     */
    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("jaltanor_stalker", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Shares the helper's name but takes no argument, so an outside call to ModSounds.register()
     * resolves here; the one-argument helper is private and cannot be reached from outside.
     */
    public static void register() {
    }
}
