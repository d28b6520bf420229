/*
 * Registers one operator-only Brigadier command tree rooted at the literal "developer" and routes
 * each literal path to a static handler. The handlers spawn the mod's entities, give spawn eggs,
 * move players between the custom dimensions, fire scripted events, play or stop sounds, apply
 * status effects and rewrite blocks around a player. Most actions come in pairs: a handler that
 * takes an explicit target player, and a "Self" wrapper that uses the command sender when it is a
 * player and otherwise returns 0. Handlers report through the source's feedback and error messages
 * and return 1 or 0 as the Brigadier result. Shared state lives in StalkerWorldState,
 * ModConfig.INSTANCE and JaltanorStalker.darknessEnabled, and the private placement helpers at the
 * bottom pick or clear block positions for the spawn and hole handlers.
 */
package com.jaltanor.stalker.command;

import com.jaltanor.stalker.JaltanorStalker;
import com.jaltanor.stalker.StalkerWorldState;
import com.jaltanor.stalker.WorldStartHandler;
import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.entity.DreamCoreDimensionHandler;
import com.jaltanor.stalker.entity.LocustDimensionHandler;
import com.jaltanor.stalker.entity.LocustEntity;
import com.jaltanor.stalker.entity.ObserverDimensionHandler;
import com.jaltanor.stalker.entity.PaleStalkerEntity;
import com.jaltanor.stalker.entity.StalkerEntity;
import com.jaltanor.stalker.entity.StaringPigEntity;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModItems;
import com.jaltanor.stalker.registration.ModSounds;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2183;
import net.minecraft.class_2186;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Holds no fields. Every member is static, and each handler reads what it needs from the command
 * source or the target player at call time, so handlers can run in any order without setup.
 */
public class DeveloperCommand {

    /**
     * Builds the whole tree in a single dispatcher.register call. Where a literal has both its own
     * executes and a "target" player argument child, Brigadier runs the literal's executes when
     * the argument is left out, which is how the optional [player] forms route to the Self
     * wrappers. The IntegerArgumentType bounds (count 1 to 10, glitch duration 1 to 200, other
     * durations 1 to 6000) are enforced by Brigadier before any handler runs, so handlers never
     * see values outside them.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 access) {
        // The requires predicate sits on the root literal, so the level-2 permission check gates
        // every subcommand beneath it. Some paths share handlers: "entities pale_stalker" and
        // "events pale_stalker_spawn" both reach spawnPaleStalker, and "world start" and "events
        // world_start" both reach triggerWorldStart. The effects subcommands pass null instead of
        // a player when no target is typed, and applyEffect, clearEffects and triggerGlitch then
        // fall back to the sender. Time presets 1000 and 13000 and the fixed sound volumes and
        // categories are chosen here, not inside the handlers.
        dispatcher.register(
                class_2170.method_9247("developer")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("help")
                                .executes(ctx -> showHelp(ctx.getSource())))

                        .then(class_2170.method_9247("entities")
                                .then(class_2170.method_9247("stalker")
                                        .executes(ctx -> summonEntity(ctx.getSource(), ModEntities.STALKER, "Stalker"))
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 10))
                                                .executes(ctx -> summonEntity(ctx.getSource(), ModEntities.STALKER, "Stalker", IntegerArgumentType.getInteger(ctx, "count")))))
                                .then(class_2170.method_9247("observer")
                                        .executes(ctx -> summonEntity(ctx.getSource(), ModEntities.OBSERVER, "Observer"))
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 10))
                                                .executes(ctx -> summonEntity(ctx.getSource(), ModEntities.OBSERVER, "Observer", IntegerArgumentType.getInteger(ctx, "count")))))
                                .then(class_2170.method_9247("watcher")
                                        .executes(ctx -> summonEntity(ctx.getSource(), ModEntities.WATCHER, "Watcher"))
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 10))
                                                .executes(ctx -> summonEntity(ctx.getSource(), ModEntities.WATCHER, "Watcher", IntegerArgumentType.getInteger(ctx, "count")))))
                                .then(class_2170.method_9247("locust")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> spawnLocust(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> spawnLocustSelf(ctx.getSource())))
                                .then(class_2170.method_9247("pale_stalker")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> spawnPaleStalker(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> spawnPaleStalkerSelf(ctx.getSource())))
                                .then(class_2170.method_9247("staring_pig")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> spawnStaringPig(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> spawnStaringPigSelf(ctx.getSource())))
                                .then(class_2170.method_9247("kill_all")
                                        .executes(ctx -> killAllModEntities(ctx.getSource()))))

                        .then(class_2170.method_9247("spawn_egg")
                                .then(class_2170.method_9247("stalker")
                                        .executes(ctx -> giveSpawnEgg(ctx.getSource(), ModItems.STALKER_SPAWN_EGG)))
                                .then(class_2170.method_9247("observer")
                                        .executes(ctx -> giveSpawnEgg(ctx.getSource(), ModItems.OBSERVER_SPAWN_EGG)))
                                .then(class_2170.method_9247("watcher")
                                        .executes(ctx -> giveSpawnEgg(ctx.getSource(), ModItems.WATCHER_SPAWN_EGG)))
                                .then(class_2170.method_9247("locust")
                                        .executes(ctx -> giveSpawnEgg(ctx.getSource(), ModItems.LOCUST_SPAWN_EGG)))
                                .then(class_2170.method_9247("pale_stalker")
                                        .executes(ctx -> giveSpawnEgg(ctx.getSource(), ModItems.PALE_STALKER_SPAWN_EGG)))
                                .then(class_2170.method_9247("staring_pig")
                                        .executes(ctx -> giveSpawnEgg(ctx.getSource(), ModItems.STARING_PIG_SPAWN_EGG))))

                        .then(class_2170.method_9247("dimension")
                                .then(class_2170.method_9247("enter")
                                        .executes(ctx -> enterDimension(ctx.getSource())))
                                .then(class_2170.method_9247("return")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> returnFromDimension(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> returnFromDimensionSelf(ctx.getSource())))
                                .then(class_2170.method_9247("tick600")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerDimensionTick(ctx.getSource(), class_2186.method_9315(ctx, "target"), 600)))
                                        .executes(ctx -> triggerDimensionTickSelf(ctx.getSource(), 600)))
                                .then(class_2170.method_9247("tick900")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerDimensionTick(ctx.getSource(), class_2186.method_9315(ctx, "target"), 900)))
                                        .executes(ctx -> triggerDimensionTickSelf(ctx.getSource(), 900)))
                                .then(class_2170.method_9247("dream_core")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> placeDreamCoreSign(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .then(class_2170.method_9247("return")
                                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                                        .executes(ctx -> returnFromDreamCore(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                                .executes(ctx -> returnFromDreamCoreSelf(ctx.getSource())))
                                        .executes(ctx -> placeDreamCoreSignSelf(ctx.getSource())))
                                .then(class_2170.method_9247("observer")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> enterObserverDimension(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> enterObserverDimensionSelf(ctx.getSource())))
                                .then(class_2170.method_9247("observer_return")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> returnFromObserverDimension(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> returnFromObserverDimensionSelf(ctx.getSource()))))

                        .then(class_2170.method_9247("events")
                                .then(class_2170.method_9247("come_outside")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerWindowWatcher(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerWindowWatcherSelf(ctx.getSource())))
                                .then(class_2170.method_9247("door_toggle")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> toggleDoor(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> toggleDoorSelf(ctx.getSource())))
                                .then(class_2170.method_9247("torch_snuff")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> snuffTorch(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> snuffTorchSelf(ctx.getSource())))
                                .then(class_2170.method_9247("pale_stalker_spawn")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> spawnPaleStalker(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> spawnPaleStalkerSelf(ctx.getSource())))
                                .then(class_2170.method_9247("staring_pig_spawn")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> spawnStaringPig(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> spawnStaringPigSelf(ctx.getSource())))
                                .then(class_2170.method_9247("punishment")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerPunishment(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerPunishmentSelf(ctx.getSource())))
                                .then(class_2170.method_9247("delete_this_mod")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerDeleteThisMod(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerDeleteThisModSelf(ctx.getSource())))
                                .then(class_2170.method_9247("sign")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerSignEvent(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerSignEventSelf(ctx.getSource())))
                                .then(class_2170.method_9247("sign_graffiti")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerSignGraffiti(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerSignGraffitiSelf(ctx.getSource())))
                                .then(class_2170.method_9247("world_start")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerWorldStart(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerWorldStartSelf(ctx.getSource()))))

                        .then(class_2170.method_9247("stalker")
                                .then(class_2170.method_9247("chase")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerChase(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerChaseSelf(ctx.getSource())))
                                .then(class_2170.method_9247("peek")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerPeek(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerPeekSelf(ctx.getSource())))
                                .then(class_2170.method_9247("event")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerStalkerEvent(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerStalkerEventSelf(ctx.getSource()))))

                        .then(class_2170.method_9247("sound")
                                .then(class_2170.method_9247("come_outside")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.COME_OUTSIDE, class_3419.field_15247, 0.8f, "Come outside")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.COME_OUTSIDE, class_3419.field_15247, 0.8f, "Come outside")))
                                .then(class_2170.method_9247("come_closer")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.COME_CLOSER, class_3419.field_15247, 1.3f, "Come closer")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.COME_CLOSER, class_3419.field_15247, 1.3f, "Come closer")))
                                .then(class_2170.method_9247("spawn_music")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.ENTITY_SPAWN_MUSIC, class_3419.field_15247, 0.6f, "Spawn music")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.ENTITY_SPAWN_MUSIC, class_3419.field_15247, 0.6f, "Spawn music")))
                                .then(class_2170.method_9247("please_stay")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.PLEASE_STAY_WITH_ME, class_3419.field_15247, 1.0f, "Please stay with me")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.PLEASE_STAY_WITH_ME, class_3419.field_15247, 1.0f, "Please stay with me")))
                                .then(class_2170.method_9247("you_used_to_be_happy")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.YOU_USED_TO_BE_HAPPY, class_3419.field_15247, 1.0f, "You used to be happy")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.YOU_USED_TO_BE_HAPPY, class_3419.field_15247, 1.0f, "You used to be happy")))
                                .then(class_2170.method_9247("locust_spawn")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.LOCUST_SPAWN, class_3419.field_15251, 0.5f, "Locust spawn")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.LOCUST_SPAWN, class_3419.field_15251, 0.5f, "Locust spawn")))
                                .then(class_2170.method_9247("locust_footsteps")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.LOCUST_FOOTSTEPS, class_3419.field_15251, 0.5f, "Locust footsteps")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.LOCUST_FOOTSTEPS, class_3419.field_15251, 0.5f, "Locust footsteps")))
                                .then(class_2170.method_9247("delete_this_mod_music")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.DELETE_THIS_MOD_MUSIC, class_3419.field_15247, 1.0f, "Delete this mod music")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.DELETE_THIS_MOD_MUSIC, class_3419.field_15247, 1.0f, "Delete this mod music")))
                                .then(class_2170.method_9247("delete_this_mod")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.DELETE_THIS_MOD, class_3419.field_15247, 1.0f, "Delete this mod")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.DELETE_THIS_MOD, class_3419.field_15247, 1.0f, "Delete this mod")))
                                .then(class_2170.method_9247("tiktok")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.OBSERVER_TIKTOK, class_3419.field_15247, 1.0f, "Tiktok")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.OBSERVER_TIKTOK, class_3419.field_15247, 1.0f, "Tiktok")))
                                .then(class_2170.method_9247("good_luck")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.GOOD_LUCK, class_3419.field_15253, 1.0f, "Good luck")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.GOOD_LUCK, class_3419.field_15253, 1.0f, "Good luck")))
                                .then(class_2170.method_9247("knocking")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> playSoundFor(ctx.getSource(), class_2186.method_9315(ctx, "target"), ModSounds.KNOCKING_2, class_3419.field_15247, 0.8f, "Knocking")))
                                        .executes(ctx -> playSoundForSelf(ctx.getSource(), ModSounds.KNOCKING_2, class_3419.field_15247, 0.8f, "Knocking")))
                                .then(class_2170.method_9247("stop_all")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> stopAllSounds(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> stopAllSoundsSelf(ctx.getSource()))))

                        .then(class_2170.method_9247("effects")
                                .then(class_2170.method_9247("glitch")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerGlitch(ctx.getSource(), class_2186.method_9315(ctx, "target"), 40))
                                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1, 200))
                                                        .executes(ctx -> triggerGlitch(ctx.getSource(), class_2186.method_9315(ctx, "target"), IntegerArgumentType.getInteger(ctx, "duration")))))
                                        .executes(ctx -> triggerGlitch(ctx.getSource(), null, 40)))
                                .then(class_2170.method_9247("blindness")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5919, 100, 0)))
                                        .executes(ctx -> applyEffect(ctx.getSource(), null, class_1294.field_5919, 100, 0)))
                                .then(class_2170.method_9247("darkness")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_38092, 100, 0)))
                                        .executes(ctx -> applyEffect(ctx.getSource(), null, class_1294.field_38092, 100, 0)))
                                .then(class_2170.method_9247("clear")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> clearEffects(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> clearEffects(ctx.getSource(), null)))
                                .then(class_2170.method_9247("nausea")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5916, 200, 0))
                                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1, 6000))
                                                        .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5916, IntegerArgumentType.getInteger(ctx, "duration"), 0))))
                                        .executes(ctx -> applyEffect(ctx.getSource(), null, class_1294.field_5916, 200, 0)))
                                .then(class_2170.method_9247("slowness")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5909, 200, 1))
                                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1, 6000))
                                                        .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5909, IntegerArgumentType.getInteger(ctx, "duration"), 1))))
                                        .executes(ctx -> applyEffect(ctx.getSource(), null, class_1294.field_5909, 200, 1)))
                                .then(class_2170.method_9247("levitation")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5902, 100, 0))
                                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1, 6000))
                                                        .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5902, IntegerArgumentType.getInteger(ctx, "duration"), 0))))
                                        .executes(ctx -> applyEffect(ctx.getSource(), null, class_1294.field_5902, 100, 0)))
                                .then(class_2170.method_9247("jump_boost")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5913, 600, 2))
                                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1, 6000))
                                                        .executes(ctx -> applyEffect(ctx.getSource(), class_2186.method_9315(ctx, "target"), class_1294.field_5913, IntegerArgumentType.getInteger(ctx, "duration"), 2))))
                                        .executes(ctx -> applyEffect(ctx.getSource(), null, class_1294.field_5913, 600, 2))))

                        .then(class_2170.method_9247("world")
                                .then(class_2170.method_9247("time_day")
                                        .executes(ctx -> setTime(ctx.getSource(), 1000)))
                                .then(class_2170.method_9247("time_night")
                                        .executes(ctx -> setTime(ctx.getSource(), 13000)))
                                .then(class_2170.method_9247("reset_state")
                                        .executes(ctx -> resetWorldState(ctx.getSource())))
                                .then(class_2170.method_9247("start")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> triggerWorldStart(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> triggerWorldStartSelf(ctx.getSource()))))

                        .then(class_2170.method_9247("darkness")
                                .executes(ctx -> toggleDarkness(ctx.getSource()))
                                .then(class_2170.method_9247("on")
                                        .executes(ctx -> setDarkness(ctx.getSource(), true)))
                                .then(class_2170.method_9247("off")
                                        .executes(ctx -> setDarkness(ctx.getSource(), false))))

                        .then(class_2170.method_9247("paper")
                                .executes(ctx -> dropPaper(ctx.getSource())))

                        .then(class_2170.method_9247("animals")
                                .then(class_2170.method_9247("nametag")
                                        .executes(ctx -> animalNametag(ctx.getSource()))))

                        .then(class_2170.method_9247("observer_spawn")
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(ctx -> spawnObserverDark(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                .executes(ctx -> spawnObserverDarkSelf(ctx.getSource())))

                        .then(class_2170.method_9247("hole")
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(ctx -> digHole(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                .executes(ctx -> digHoleSelf(ctx.getSource())))

                        .then(class_2170.method_9247("hole_random")
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(ctx -> digHoleRandom(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                .executes(ctx -> digHoleRandomSelf(ctx.getSource())))

                        .then(class_2170.method_9247("chest")
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(ctx -> spawnChest(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                .executes(ctx -> spawnChestSelf(ctx.getSource())))

                        .then(class_2170.method_9247("bedrockbox")
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(ctx -> bedrockBox(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                .executes(ctx -> bedrockBoxSelf(ctx.getSource())))

                        .then(class_2170.method_9247("config")
                                .then(class_2170.method_9247("reload")
                                        .executes(ctx -> reloadConfig(ctx.getSource())))
                                .then(class_2170.method_9247("show")
                                        .executes(ctx -> showConfig(ctx.getSource()))))

                        .then(class_2170.method_9247("info")
                                .then(class_2170.method_9247("state")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> showPlayerState(ctx.getSource(), class_2186.method_9315(ctx, "target"))))
                                        .executes(ctx -> showPlayerStateSelf(ctx.getSource())))
                                .then(class_2170.method_9247("dimension")
                                        .executes(ctx -> dimensionInfo(ctx.getSource()))))

                        .then(class_2170.method_9247("debug")
                                .then(class_2170.method_9247("ping")
                                        .executes(ctx -> ping(ctx.getSource()))))

                        .then(class_2170.method_9247("version")
                                .executes(ctx -> showVersion(ctx.getSource())))
        );
    }

    /**
     * Sends a fixed block of usage text and always returns 1. The text is not generated from the
     * tree in register, so a subcommand added, renamed or removed there needs a matching line
     * edited here by hand.
     */
    private static int showHelp(class_2168 source) {
        // The section-sign prefixes are chat formatting codes: §6 with §l gives a bold gold title,
        // §e marks yellow section headings and §7 gray usage lines.
        source.method_45068(class_2561.method_43470("§6§l=== The Observer Developer Tools ==="));
        // Empty lines serve only as visual spacers between the help sections.
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== ENTITIES ==="));
        source.method_45068(class_2561.method_43470("  §7/developer entities stalker [count]"));
        source.method_45068(class_2561.method_43470("  §7/developer entities observer [count]"));
        source.method_45068(class_2561.method_43470("  §7/developer entities watcher [count]"));
        source.method_45068(class_2561.method_43470("  §7/developer entities locust [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer entities pale_stalker [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer entities staring_pig [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer entities staring_pig [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== SPAWN EGGS (statue mode) ==="));
        source.method_45068(class_2561.method_43470("  §7/developer spawn_egg stalker"));
        source.method_45068(class_2561.method_43470("  §7/developer spawn_egg observer"));
        source.method_45068(class_2561.method_43470("  §7/developer spawn_egg watcher"));
        source.method_45068(class_2561.method_43470("  §7/developer spawn_egg locust"));
        source.method_45068(class_2561.method_43470("  §7/developer spawn_egg pale_stalker"));
        source.method_45068(class_2561.method_43470("  §7/developer spawn_egg staring_pig"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== DIMENSION ==="));
        source.method_45068(class_2561.method_43470("  §7/developer dimension enter"));
        source.method_45068(class_2561.method_43470("  §7/developer dimension return [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer dimension tick600 [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer dimension tick900 [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer dimension observer [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer dimension observer_return [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== AMBIENT EVENTS ==="));
        source.method_45068(class_2561.method_43470("  §7/developer events come_outside [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events door_toggle [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events torch_snuff [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events pale_stalker_spawn [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events staring_pig_spawn [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events delete_this_mod [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events sign [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events sign_graffiti [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer events world_start [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== STALKER BEHAVIORS ==="));
        source.method_45068(class_2561.method_43470("  §7/developer stalker chase [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer stalker peek [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer stalker event [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== SOUNDS ==="));
        source.method_45068(class_2561.method_43470("  §7/developer sound come_outside [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound come_closer [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound spawn_music [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound please_stay [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound you_used_to_be_happy [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound locust_spawn [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound locust_footsteps [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound delete_this_mod_music [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound delete_this_mod [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound tiktok [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound good_luck [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound knocking [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer sound stop_all [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== EFFECTS ==="));
        source.method_45068(class_2561.method_43470("  §7/developer effects glitch [player] [duration]"));
        source.method_45068(class_2561.method_43470("  §7/developer effects blindness [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer effects darkness [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer effects nausea [player] [duration]"));
        source.method_45068(class_2561.method_43470("  §7/developer effects slowness [player] [duration]"));
        source.method_45068(class_2561.method_43470("  §7/developer effects levitation [player] [duration]"));
        source.method_45068(class_2561.method_43470("  §7/developer effects clear [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== WORLD ==="));
        source.method_45068(class_2561.method_43470("  §7/developer world time_day"));
        source.method_45068(class_2561.method_43470("  §7/developer world time_night"));
        source.method_45068(class_2561.method_43470("  §7/developer world reset_state"));
        source.method_45068(class_2561.method_43470("  §7/developer world start [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== DARKNESS ==="));
        source.method_45068(class_2561.method_43470("  §7/developer darkness [on|off]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== CONFIG ==="));
        source.method_45068(class_2561.method_43470("  §7/developer config reload"));
        source.method_45068(class_2561.method_43470("  §7/developer config show"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== INFO ==="));
        source.method_45068(class_2561.method_43470("  §7/developer info state [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer info dimension"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== UTILITIES ==="));
        source.method_45068(class_2561.method_43470("  §7/developer entities kill_all"));
        source.method_45068(class_2561.method_43470("  §7/developer debug ping"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== ANIMALS ==="));
        source.method_45068(class_2561.method_43470("  §7/developer animals nametag"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== DEBUG ==="));
        source.method_45068(class_2561.method_43470("  §7/developer paper"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== OBSERVER ==="));
        source.method_45068(class_2561.method_43470("  §7/developer observer_spawn [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer hole [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer hole_random [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer chest [player]"));
        source.method_45068(class_2561.method_43470("  §7/developer bedrockbox [player]"));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470(""));
        source.method_45068(class_2561.method_43470("§e=== INFO ==="));
        source.method_45068(class_2561.method_43470("  §7/developer version"));
        source.method_45068(class_2561.method_43470("  §7/developer help"));
        return 1;
    }

    /**
     * Gives a stack of one of the given item to the sender's inventory. It works only when the
     * sender is a player. Console or other non-player sources get an error and a result of 0. The
     * feedback uses the item's own name text, so it reads correctly for any egg passed in from
     * register.
     */
    private static int giveSpawnEgg(class_2168 source, class_1792 egg) {
        if (source.method_9228() instanceof class_3222 player) {
            // A new stack is built on every call, so repeated commands each add a fresh egg rather
            // than sharing one stack object.
            player.method_31548().method_7398(new class_1799(egg));
            source.method_45068(class_2561.method_43470("§aGiven " + egg.method_7848().getString()));
            return 1;
        }
        source.method_9213(class_2561.method_43470("Player only command"));
        return 0;
    }

    /**
     * Single-entity form used when the count argument is omitted; it delegates with a count of 1
     * so both paths share the placement logic.
     */
    private static int summonEntity(class_2168 source, class_1299<?> type, String name) {
        return summonEntity(source, type, name, 1);
    }
    /**
     * Spawns count entities of the given type roughly three blocks in front of the sender's eyes.
     * Each position is snapped onto solid ground within four blocks of the player's feet level, or
     * the player's own block position is used when no such spot exists. The look vector and eye
     * position are read again on every pass, but the player does not move during the loop, so
     * every entity of a multi-count summon receives the same target position.
     */
    private static int summonEntity(class_2168 source, class_1299<?> type, String name, int count) {
        // Pattern-matches the sender to a player or leaves null, so the next line can reject
        // console callers with an error before any world access.
        class_3222 player = source.method_9228() instanceof class_3222 p ? p : null;
        if (player == null) { source.method_9213(class_2561.method_43470("Player only command")); return 0; }
        class_3218 world = source.method_9225();
        // The player's block position serves two purposes below: its Y sets the vertical band for
        // findSafeSpawnNearby, and the whole position is the fallback spawn point.
        class_2338 playerPos = player.method_24515();
        for (int i = 0; i < count; i++) {
            // Normalised look direction, so the multiplication by 3.0 on the next line gives
            // exactly three blocks of distance whatever the pitch.
            class_243 lookVec = player.method_5828(1.0f).method_1029();
            // Eye position plus three blocks along the look. Example: eyes at (0.5, 65.6, 0.5)
            // looking straight along +x give (3.5, 65.6, 0.5), which snaps to block (3, 65, 0).
            class_243 spawnAt = player.method_33571().method_1019(lookVec.method_1021(3.0));
            class_2338 spawnPos = class_2338.method_49638(spawnAt);
            // Picks how many air blocks must be free above the candidate: 2 for OBSERVER, 1 for
            // STARING_PIG and 4 for any other type. Only STALKER, OBSERVER and WATCHER reach this
            // method from register.
            int neededAir = type.equals(ModEntities.OBSERVER) ? 2 : (type.equals(ModEntities.STARING_PIG) ? 1 : 4);
            // Replaces the raw look point with a grounded spot whose Y stays within four blocks of
            // the player's feet. It is set to null when none of the checked heights fits, and the
            // spawn call then falls back to playerPos.
            spawnPos = findSafeSpawnNearby(world, spawnPos, playerPos.method_10264(), neededAir);
            // The spawn call can return null, and the pattern match below handles that by skipping
            // the stalker setup.
            class_1297 entity = type.method_47821(world,
                    spawnPos != null ? spawnPos : playerPos,
                    class_3730.field_16467);
            // STALKER, OBSERVER and WATCHER are all typed as StalkerEntity types (see the switch
            // in triggerStalkerEvent), so each summoned entity of those types is put into stalking
            // mode facing angle 180 before it acts.
            if (entity instanceof StalkerEntity stalker) {
                stalker.setIsStalking(true);
                stalker.setFacingAngle(180);
            }
        }
        // Reports the requested count, not how many spawn calls actually produced an entity.
        source.method_45068(class_2561.method_43470("§aSummoned §e" + count + " §a" + name + "(s)."));
        return 1;
    }

    /**
     * Delegates placement to LocustEntity.spawnNearPlayer with its flag set to true. A false
     * result becomes an error and 0. On success the command sends no feedback message.
     */
    private static int spawnLocust(class_2168 source, class_3222 target) {
        if (!LocustEntity.spawnNearPlayer(target, true)) {
            source.method_9213(class_2561.method_43470("§cNo valid spawn position found for locust."));
            return 0;
        }
        return 1;
    }

    /**
     * Self form: a non-player sender gets 0 with no message, the same silent pattern the other
     * Self wrappers below follow.
     */
    private static int spawnLocustSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return spawnLocust(source, player);
        }
        return 0;
    }

    /**
     * Spawns a pale stalker 40 blocks behind the target, opposite the horizontal part of its look
     * direction, then aims it at the target. Example: looking along +z, where the direction is (0,
     * y, 1), gives offset (0, 0, -40). Components are truncated by the int cast, so a diagonal
     * look such as (0.707, 0, 0.707) yields (-28, 0, -28).
     */
    private static int spawnPaleStalker(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_243 dir = target.method_5828(1.0f).method_1029();
        class_2338 pos = target.method_24515().method_10069(
                (int) (-dir.field_1352 * 40), 0, (int) (-dir.field_1350 * 40));
        // Searches within four blocks up or down of the computed point for solid ground with two
        // free blocks above. If nothing fits, the entity goes one block above the raw point
        // instead of failing.
        class_2338 spawnPos = findSafeSpawn(world, pos);
        if (spawnPos == null) spawnPos = pos.method_10069(0, 1, 0);
        PaleStalkerEntity stalker =
                ModEntities.PALE_STALKER.method_47821(
                        world, spawnPos, class_3730.field_16467);
        // The cast to Object lets the pattern match compile against a variable already of that
        // type. In effect it is a null check that skips the setup when spawning returned null.
        if ((Object) stalker instanceof PaleStalkerEntity paleStalker) {
            paleStalker.setTargetPlayer(target);
            // After the target is stored, the entity is turned to face the target's eye position
            // so it starts out looking at the player.
            stalker.method_5702(class_2183.class_2184.field_9851, target.method_33571());
        }
        source.method_45068(class_2561.method_43470("§aPale stalker spawned."));
        return 1;
    }

    private static int spawnPaleStalkerSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return spawnPaleStalker(source, player);
        }
        return 0;
    }

    /**
     * Places a staring pig at a random horizontal point 5 to 14 blocks from the target, using the
     * target's own random source. Example: angle 0 and dist 5 give dx 5 and dz 0. An angle of π/2
     * with dist 14 gives dx 0 and dz 14, since cos and sin are truncated toward zero.
     */
    private static int spawnStaringPig(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        double angle = target.method_59922().method_43058() * Math.PI * 2;
        // method_43048(10) yields 0 to 9, so dist ranges over 5 to 14 inclusive.
        int dist = 5 + target.method_59922().method_43048(10);
        int dx = (int) (Math.cos(angle) * dist);
        int dz = (int) (Math.sin(angle) * dist);
        class_2338 pos = target.method_24515().method_10069(dx, 0, dz);
        // Unlike the pale stalker, the fallback here is the raw point itself, at the target's feet
        // height, when no grounded spot is found.
        class_2338 spawnPos = findSafeSpawn(world, pos);
        if (spawnPos == null) spawnPos = pos;
        StaringPigEntity pig =
                ModEntities.STARING_PIG.method_47821(
                        world, spawnPos, class_3730.field_16467);
        // The Object cast again serves as a null check before the target player is attached.
        if ((Object) pig instanceof StaringPigEntity staringPig) {
            staringPig.setTargetPlayer(target);
        }
        source.method_45068(class_2561.method_43470("§aStaring pig spawned."));
        return 1;
    }

    private static int spawnStaringPigSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return spawnStaringPig(source, player);
        }
        return 0;
    }


    /**
     * Has no target variant: only a player sender can be sent into the Locust dimension, and
     * console callers get 0 silently.
     */
    private static int enterDimension(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            LocustDimensionHandler.teleportToLocustDimension(player);
            source.method_45068(class_2561.method_43470("§aTeleported to Locust dimension."));
            return 1;
        }
        return 0;
    }

    /**
     * Calls LocustDimensionHandler.returnToOverworld without first checking which dimension the
     * target is in, so whether a player already in the overworld is affected depends entirely on
     * that handler.
     */
    private static int returnFromDimension(class_2168 source, class_3222 target) {
        LocustDimensionHandler.returnToOverworld(target);
        source.method_45068(class_2561.method_43470("§aReturned " + target.method_5477().getString() + " to overworld."));
        return 1;
    }

    private static int returnFromDimensionSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return returnFromDimension(source, player);
        }
        return 0;
    }

    /**
     * Refuses with an error unless the target's current world key equals
     * LocustDimensionHandler.LOCUST_DIMENSION. Otherwise it runs one LocustDimensionHandler.tick
     * call for that world and player. The tick600 and tick900 literals both reach this handler.
     */
    private static int triggerDimensionTick(class_2168 source, class_3222 target, int tick) {
        class_3218 world = target.method_51469();
        if (!world.method_27983().equals(LocustDimensionHandler.LOCUST_DIMENSION)) {
            source.method_9213(class_2561.method_43470("Player is not in the locust dimension."));
            return 0;
        }
        LocustDimensionHandler.tick(world, target);
        source.method_45068(class_2561.method_43470("§aDimension tick " + tick + " triggered."));
        return 1;
    }

    private static int triggerDimensionTickSelf(class_2168 source, int tick) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerDimensionTick(source, player, tick);
        }
        return 0;
    }

    /**
     * Delegates straight to ObserverDimensionHandler.teleportIntoObserver. It checks no dimension
     * and reports success unconditionally.
     */
    private static int enterObserverDimension(class_2168 source, class_3222 target) {
        ObserverDimensionHandler.teleportIntoObserver(target);
        source.method_45068(class_2561.method_43470("§aTeleported into the Observer dimension."));
        return 1;
    }

    /**
     * placeEntrySign reports whether a sign could be placed. False becomes an error naming the
     * player. The success text tells the player that breaking the sign is what enters the Dream
     * Core.
     */
    private static int placeDreamCoreSign(class_2168 source, class_3222 target) {
        if (!DreamCoreDimensionHandler.placeEntrySign(target)) {
            source.method_9213(class_2561.method_43470("Could not place a Dream Core sign for " + target.method_5477().getString() + "."));
            return 0;
        }
        source.method_45068(class_2561.method_43470("§5Placed a Dream Core sign for " + target.method_5477().getString() + ". Break it to enter."));
        return 1;
    }

    private static int placeDreamCoreSignSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return placeDreamCoreSign(source, player);
        }
        return 0;
    }

    /**
     * Unlike the Locust and Observer return commands, this one checks that the target is actually
     * in DREAM_CORE_DIMENSION before calling returnToOverworld, and returns 0 with an error
     * otherwise.
     */
    private static int returnFromDreamCore(class_2168 source, class_3222 target) {
        if (!target.method_51469().method_27983().equals(DreamCoreDimensionHandler.DREAM_CORE_DIMENSION)) {
            source.method_9213(class_2561.method_43470(target.method_5477().getString() + " is not in the Dream Core dimension."));
            return 0;
        }
        DreamCoreDimensionHandler.returnToOverworld(target);
        source.method_45068(class_2561.method_43470("§aReturned " + target.method_5477().getString() + " from Dream Core."));
        return 1;
    }

    private static int returnFromDreamCoreSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return returnFromDreamCore(source, player);
        }
        return 0;
    }

    private static int enterObserverDimensionSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return enterObserverDimension(source, player);
        }
        return 0;
    }

    /**
     * Mirrors returnFromDimension but goes through ObserverDimensionHandler. It is unguarded, so
     * the outcome for a player outside that dimension depends on the handler.
     */
    private static int returnFromObserverDimension(class_2168 source, class_3222 target) {
        ObserverDimensionHandler.returnToOverworld(target);
        source.method_45068(class_2561.method_43470("§aReturned " + target.method_5477().getString() + " to overworld."));
        return 1;
    }

    private static int returnFromObserverDimensionSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return returnFromObserverDimension(source, player);
        }
        return 0;
    }

    /**
     * Scans a box 25 by 25 blocks wide and 5 tall around the target's feet for the first block of
     * the class_2323 type, toggles its open property and plays two sounds. The loops run dx
     * outermost, then dz, then dy, so the match is the first in that order, not the nearest.
     * Example: doors at (-3,0,0) and (1,0,0) relative to the player resolve to the one at -3. At
     * most 3125 positions are read.
     */
    private static int toggleDoor(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_2338 playerPos = target.method_24515();

        for (int dx = -12; dx <= 12; dx++) {
            for (int dz = -12; dz <= 12; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    class_2338 bp = playerPos.method_10069(dx, dy, dz);
                    class_2680 state = world.method_8320(bp);
                    if (state.method_26204() instanceof class_2323) {
                        // method_28493 cycles the boolean property to its other value, and flag 3
                        // makes the change notify neighbours and reach clients.
                        world.method_8652(bp, state.method_28493(class_2323.field_10945), 3);
                        // The sound is chosen from state, which still holds the value from before
                        // the toggle, so the choice follows the door's previous open value.
                        world.method_8396(null, bp,
                                state.method_11654(class_2323.field_10945)
                                        ? class_3417.field_14541
                                        : class_3417.field_14664,
                                class_3419.field_15245, 1.0F, 1.0F);
                        // A second, mod-specific creak plays at the target's position rather than
                        // at the door, so the player hears it even when the door is across the
                        // scanned area.
                        world.method_8396(null, target.method_24515(),
                                ModSounds.STALKER_DOOR_CREAK,
                                class_3419.field_15256, 1.0f, 1.0f);
                        source.method_45068(class_2561.method_43470("§aDoor toggled at " + bp.method_23854()));
                        // Returns after the first match, so only one door block is changed per
                        // command.
                        return 1;
                    }
                }
            }
        }
        source.method_9213(class_2561.method_43470("No door found within 12 blocks."));
        return 0;
    }

    private static int toggleDoorSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return toggleDoor(source, player);
        }
        return 0;
    }

    /**
     * Uses the same 25 by 25 by 5 scan and ordering as toggleDoor, but matches any of four block
     * constants. It removes the first match with the drop flag false, so no item drops, then plays
     * a sound at that spot. It stops after one block.
     */
    private static int snuffTorch(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_2338 playerPos = target.method_24515();

        for (int dx = -12; dx <= 12; dx++) {
            for (int dz = -12; dz <= 12; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    class_2338 bp = playerPos.method_10069(dx, dy, dz);
                    class_2680 state = world.method_8320(bp);
                    if (state.method_27852(class_2246.field_10336)
                            || state.method_27852(class_2246.field_22092)
                            || state.method_27852(class_2246.field_10099)
                            || state.method_27852(class_2246.field_22093)) {
                        world.method_22352(bp, false);
                        world.method_8396(null, bp, class_3417.field_15222,
                                class_3419.field_15245, 1.0f, 1.0f);
                        source.method_45068(class_2561.method_43470("§aTorch snuffed at " + bp.method_23854()));
                        return 1;
                    }
                }
            }
        }
        source.method_9213(class_2561.method_43470("No torch found within 12 blocks."));
        return 0;
    }

    private static int snuffTorchSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return snuffTorch(source, player);
        }
        return 0;
    }

    /**
     * Spawns a stalker at a grounded spot near the block offset (+5, 0, +5) from the target and
     * calls triggerChase on it with the target. It fails with an error when no spot is found
     * within four blocks vertically. On success it sends no feedback text.
     */
    private static int triggerChase(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_2338 spawnPos = findSafeSpawn(world, target.method_24515().method_10069(5, 0, 5));
        if (spawnPos == null) { source.method_9213(class_2561.method_43470("No safe spawn.")); return 0; }

        StalkerEntity stalker = ModEntities.STALKER.method_47821(
                world, spawnPos, class_3730.field_16467);
        if (stalker != null) stalker.triggerChase(target);
        return 1;
    }

    private static int triggerChaseSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerChase(source, player);
        }
        return 0;
    }

    /**
     * Finds a block from findTreeNear, then spawns a frozen stalker two blocks beyond it on the
     * side away from the target. Example: block centre (0.5, 64.5, 0.5) and player at (5.5, 64,
     * 0.5) give a unit vector of about (0.995, -0.099, 0). Scaling it by -2 lands at about (-1.49,
     * 64.70, 0.5), block (-2, 64, 0), which is then grounded.
     */
    private static int triggerPeek(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_2338 treePos = findTreeNear(world, target.method_24515());
        if (treePos == null) { source.method_9213(class_2561.method_43470("No tree found nearby.")); return 0; }

        class_243 logCenter = class_243.method_24953(treePos);
        // Normalising keeps the "behind" distance at exactly two blocks however far the player
        // stands from the tree.
        class_243 toPlayer = target.method_19538().method_1020(logCenter).method_1029();
        class_243 behind = logCenter.method_1019(toPlayer.method_1021(-2));
        class_2338 spawnPos = findSafeSpawn(world, class_2338.method_49638(behind));
        if (spawnPos == null) { source.method_9213(class_2561.method_43470("No space behind tree.")); return 0; }

        StalkerEntity stalker = ModEntities.STALKER.method_47821(
                world, spawnPos, class_3730.field_16467);
        // Stalking is turned off and frozen on, and its navigation is stopped, so the entity stays
        // put behind the tree instead of walking to the player.
        if (stalker != null) {
            stalker.setIsStalking(false);
            stalker.setIsFrozen(true);
            stalker.setFacingAngle(180);
            stalker.method_5942().method_6340();
        }
        source.method_45068(class_2561.method_43470("§aTree peek triggered."));
        return 1;
    }

    private static int triggerPeekSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerPeek(source, player);
        }
        return 0;
    }

    /**
     * Plays two mod sounds at the target's block position, then with 70 percent odds spawns one of
     * three stalker types up to 8 blocks away horizontally in stalking mode. It returns 1 and the
     * same success text whether or not anything spawned.
     */
    private static int triggerStalkerEvent(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_2338 pos = target.method_24515();

        world.method_8396(null, pos, ModSounds.STALKER_DISCOVER, class_3419.field_15251, 0.5f, 0.3f);
        world.method_8396(null, pos, ModSounds.STALKER_DISTORTION, class_3419.field_15256, 1.0f, 0.5f);

        // nextFloat below 0.7 is the spawn roll. The variant draw 0 to 2 maps 1 to OBSERVER, 2 to
        // WATCHER and 0, via default, to STALKER, so each type has equal odds once the roll
        // passes.
        if (world.field_9229.method_43057() < 0.7f) {
            int variant = world.field_9229.method_43048(3);
            class_1299<StalkerEntity> type = switch (variant) {
                case 1 -> ModEntities.OBSERVER;
                case 2 -> ModEntities.WATCHER;
                default -> ModEntities.STALKER;
            };
            // Both horizontal offsets are drawn independently between -8 and 8. findSafeSpawn
            // keeps the search within four blocks of the target's feet height, and a null result
            // silently skips the spawn.
            class_2338 spawnPos = findSafeSpawn(world, pos.method_10069(
                    world.field_9229.method_39332(-8, 8), 0, world.field_9229.method_39332(-8, 8)));
            if (spawnPos != null) {
                StalkerEntity stalker = type.method_47821(world, spawnPos, class_3730.field_16467);
                if (stalker != null) {
                    stalker.setIsStalking(true);
                    stalker.setFacingAngle(180);
                }
            }
        }
        source.method_45068(class_2561.method_43470("§aStalker event triggered."));
        return 1;
    }

    private static int triggerStalkerEventSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerStalkerEvent(source, player);
        }
        return 0;
    }

    /**
     * All logic lives in StalkerWorldState.triggerDeleteThisModEvent. This handler only resolves
     * the per-server state from the target's server and reports.
     */
    private static int triggerDeleteThisMod(class_2168 source, class_3222 target) {
        StalkerWorldState state = StalkerWorldState.getServerState(target.method_5682());
        state.triggerDeleteThisModEvent(target);
        source.method_45068(class_2561.method_43470("§aDelete this mod event triggered for " + target.method_5477().getString()));
        return 1;
    }

    private static int triggerDeleteThisModSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerDeleteThisMod(source, player);
        }
        return 0;
    }

    /**
     * Forwards to StalkerWorldState.startCheatPunishmentForPlayer on the server-wide state and
     * always reports success.
     */
    private static int triggerPunishment(class_2168 source, class_3222 target) {
        StalkerWorldState state = StalkerWorldState.getServerState(target.method_5682());
        state.startCheatPunishmentForPlayer(target);
        source.method_45068(class_2561.method_43470("§aCheat punishment triggered for " + target.method_5477().getString()));
        return 1;
    }

    private static int triggerPunishmentSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerPunishment(source, player);
        }
        return 0;
    }

    /**
     * triggerWindowWatcherEvent returns whether a watcher was placed. Both outcomes return 1, and
     * only the message colour and wording tell success from the no-window or already-active case.
     */
    private static int triggerWindowWatcher(class_2168 source, class_3222 target) {
        StalkerWorldState state = StalkerWorldState.getServerState(target.method_5682());
        if (state.triggerWindowWatcherEvent(target)) {
            source.method_45068(class_2561.method_43470("§aWatcher spawned at a window near " + target.method_5477().getString()));
        } else {
            source.method_45068(class_2561.method_43470("§cNo suitable window found near " + target.method_5477().getString() + " (or watcher already active)"));
        }
        return 1;
    }

    private static int triggerWindowWatcherSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerWindowWatcher(source, player);
        }
        return 0;
    }

    /**
     * Forwards to spawnWatchedSign on the server state; any placement outcome is not reported back
     * here.
     */
    private static int triggerSignEvent(class_2168 source, class_3222 target) {
        StalkerWorldState state = StalkerWorldState.getServerState(target.method_5682());
        state.spawnWatchedSign(target);
        source.method_45068(class_2561.method_43470("§aSign event triggered for " + target.method_5477().getString()));
        return 1;
    }

    private static int triggerSignEventSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerSignEvent(source, player);
        }
        return 0;
    }

    /**
     * Forwards to writeSignGraffiti on the server state and always reports success.
     */
    private static int triggerSignGraffiti(class_2168 source, class_3222 target) {
        StalkerWorldState state = StalkerWorldState.getServerState(target.method_5682());
        state.writeSignGraffiti(target);
        source.method_45068(class_2561.method_43470("§aSign graffiti triggered for " + target.method_5477().getString()));
        return 1;
    }

    private static int triggerSignGraffitiSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerSignGraffiti(source, player);
        }
        return 0;
    }

    /**
     * Runs the world start sequence in order: the scene, then the disc, then the good luck sound
     * at the target's position. Both the "events world_start" and "world start" paths reach it.
     */
    private static int triggerWorldStart(class_2168 source, class_3222 target) {
        WorldStartHandler.spawnWorldStartScene(target);
        WorldStartHandler.giveDiscToPlayer(target);
        target.method_51469().method_8396(null, target.method_24515(),
                ModSounds.GOOD_LUCK, class_3419.field_15253, 1.0f, 1.0f);
        source.method_45068(class_2561.method_43470("§aWorld start scene triggered for " + target.method_5477().getString()));
        return 1;
    }

    private static int triggerWorldStartSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return triggerWorldStart(source, player);
        }
        return 0;
    }

    /**
     * Reloads ModConfig from disk, then copies darknessEnabled into the JaltanorStalker static.
     * The copy must come after load, or the static would keep the value from before the reload
     * while the config object held the new one.
     */
    private static int reloadConfig(class_2168 source) {
        ModConfig.load();
        JaltanorStalker.darknessEnabled = ModConfig.INSTANCE.darknessEnabled;
        source.method_45068(class_2561.method_43470("§aConfig reloaded from disk."));
        return 1;
    }

    /**
     * Read-only dump of six ModConfig.INSTANCE fields. It shows the in-memory values, which may
     * differ from the file until config reload is run.
     */
    private static int showConfig(class_2168 source) {
        ModConfig c = ModConfig.INSTANCE;
        source.method_45068(class_2561.method_43470("§6§l=== Mod Config ==="));
        source.method_45068(class_2561.method_43470("§7darkness: " + (c.darknessEnabled ? "§aON" : "§cOFF")));
        source.method_45068(class_2561.method_43470("§7windowShake: " + (c.windowShakeEnabled ? "§aON" : "§cOFF")));
        source.method_45068(class_2561.method_43470("§7screenShakeMul: §e" + c.screenShakeMultiplier));
        source.method_45068(class_2561.method_43470("§7deleteThisMod: " + (c.deleteThisModEnabled ? "§aON" : "§cOFF")));
        source.method_45068(class_2561.method_43470("§7locustDim: " + (c.locustDimensionEnabled ? "§aON" : "§cOFF")));
        source.method_45068(class_2561.method_43470("§7locustSpawnTick: §e" + c.locustSpawnTick));
        return 1;
    }

    /**
     * The target player is used only to reach its server. The three printed values come from the
     * server-wide StalkerWorldState, so every target shows the same numbers.
     */
    private static int showPlayerState(class_2168 source, class_3222 target) {
        MinecraftServer server = target.method_5682();
        StalkerWorldState state = StalkerWorldState.getServerState(server);

        source.method_45068(class_2561.method_43470("§6§l=== World State ==="));
        source.method_45068(class_2561.method_43470("§7Total Ticks: §e" + state.getTotalTicks()));
        source.method_45068(class_2561.method_43470("§7Days Passed: §e" + state.getDaysPassed()));
        source.method_45068(class_2561.method_43470("§7Escalation Level: §e" + state.getEscalationLevel()));
        return 1;
    }

    private static int showPlayerStateSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return showPlayerState(source, player);
        }
        return 0;
    }

    /**
     * Looks up the Locust dimension on the server, reports 0 with a message when the server
     * returns no world for that key, and otherwise prints its id, player count, entity count and
     * time value.
     */
    private static int dimensionInfo(class_2168 source) {
        MinecraftServer server = source.method_9211();
        class_3218 dim = server.method_3847(
                LocustDimensionHandler.LOCUST_DIMENSION);
        if (dim == null) {
            source.method_45068(class_2561.method_43470("§cLocust dimension not loaded."));
            return 0;
        }

        int entityCount = 0;
        // The entity collection is only iterable here, so the count is taken by walking it once.
        for (class_1297 e : dim.method_27909()) entityCount++;

        source.method_45068(class_2561.method_43470("§6§l=== Locust Dimension ==="));
        source.method_45068(class_2561.method_43470("§7Dimension: §e" + dim.method_27983().method_29177()));
        source.method_45068(class_2561.method_43470("§7Players: §e" + dim.method_18456().size()));
        source.method_45068(class_2561.method_43470("§7Entities: §e" + entityCount));
        source.method_45068(class_2561.method_43470("§7Time: §e" + dim.method_8532()));
        return 1;
    }

    /**
     * Removes every mob, class_1308 instances only, in every loaded world whose entity type's
     * registry key lies in the mod's namespace. It reports the number removed and returns 1 even
     * when that number is 0.
     */
    private static int killAllModEntities(class_2168 source) {
        MinecraftServer server = source.method_9211();
        int count = 0;
        for (class_3218 world : server.method_3738()) {
            // The entities are copied into a new list first, because removing entities while
            // walking the world's live iteration could disturb that iteration.
            for (class_1297 entity : com.google.common.collect.Lists.newArrayList(world.method_27909())) {
                // The registry key is optional, so isPresent is checked before get. Types without
                // a key are skipped rather than throwing.
                if (entity instanceof class_1308
                        && entity.method_5864().method_40124().method_40230().isPresent()
                        && entity.method_5864().method_40124().method_40230().get().method_29177()
                        .method_12836().equals("jaltanor_stalker")) {
                    entity.method_31472();
                    count++;
                }
            }
        }
        source.method_45068(class_2561.method_43470("§aRemoved §e" + count + " §amod entities."));
        return 1;
    }

    /**
     * Fixed reply used to confirm the command tree is registered and the sender has permission.
     */
    private static int ping(class_2168 source) {
        source.method_45068(class_2561.method_43470("§a§lPong! §7The Observer dev commands are working."));
        return 1;
    }

    /**
     * Plays the sound at the target's block position with pitch 1.0. The null first argument means
     * no player is excluded, so everyone near that spot hears it, not only the target. Volume and
     * category come fixed from the register table.
     */
    private static int playSoundFor(class_2168 source, class_3222 target, class_3414 sound, class_3419 category, float volume, String name) {
        target.method_51469().method_8396(null, target.method_24515(), sound, category, volume, 1.0f);
        source.method_45068(class_2561.method_43470("§aPlayed §e" + name + " §ato " + target.method_5477().getString()));
        return 1;
    }

    private static int playSoundForSelf(class_2168 source, class_3414 sound, class_3419 category, float volume, String name) {
        if (source.method_9228() instanceof class_3222 player) {
            return playSoundFor(source, player, sound, category, volume, name);
        }
        return 0;
    }

    /**
     * Sends stop-sound packets only to the target's connection, so other players keep hearing
     * these sounds. Ten mod sound ids are stopped by name in one category. Then two packets with a
     * null id stop everything in two further categories. Between them, these three categories
     * cover all the categories the "sound" subcommands in register play in.
     */
    private static int stopAllSounds(class_2168 source, class_3222 target) {
        // The ids are built from literal path strings, so a renamed sound event would need its
        // entry changed here as well as in ModSounds.
        class_2960[] ids = {
                class_2960.method_60655("jaltanor_stalker", "you_used_to_be_happy"),
                class_2960.method_60655("jaltanor_stalker", "you_used_to_be_happy_background"),
                class_2960.method_60655("jaltanor_stalker", "please_stay_with_me"),
                class_2960.method_60655("jaltanor_stalker", "entity_spawn_music"),
                class_2960.method_60655("jaltanor_stalker", "come_outside"),
                class_2960.method_60655("jaltanor_stalker", "come_closer"),
                class_2960.method_60655("jaltanor_stalker", "observer_tiktok"),
                class_2960.method_60655("jaltanor_stalker", "knocking_2"),
                class_2960.method_60655("jaltanor_stalker", "delete_this_mod_music"),
                class_2960.method_60655("jaltanor_stalker", "delete_this_mod")
        };
        for (class_2960 id : ids) {
            target.field_13987.method_14364(new class_2770(id, class_3419.field_15247));
        }
        // A null id in the stop packet clears every sound in that category, which also reaches the
        // locust and good luck sounds without naming them.
        target.field_13987.method_14364(new class_2770(null, class_3419.field_15253));
        target.field_13987.method_14364(new class_2770(null, class_3419.field_15251));
        source.method_45068(class_2561.method_43470("§aAll mod sounds stopped for " + target.method_5477().getString()));
        return 1;
    }

    private static int stopAllSoundsSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return stopAllSounds(source, player);
        }
        return 0;
    }

    /**
     * Resolves the target the same way as applyEffect: a null target from register falls back to
     * the sender when the sender is a player, and a console call without a target fails with
     * "Specify a player.".
     */
    private static int triggerGlitch(class_2168 source, class_3222 target, int duration) {
        if (target == null && source.method_9228() instanceof class_3222 p) target = p;
        if (target == null) { source.method_9213(class_2561.method_43470("Specify a player.")); return 0; }
        source.method_45068(class_2561.method_43470("§aGlitch effect triggered (duration=" + duration + "). Client-side only - may need to be near a stalker entity."));
        return 1;
    }

    /**
     * Falls back to the sender when register passed null, then applies the effect with the given
     * duration in ticks and amplifier, with both boolean flags false. Example: the default
     * slowness call uses 200 ticks and amplifier 1, which at 20 ticks per second is ten seconds at
     * level II. Jump boost's default 600 ticks with amplifier 2 gives thirty seconds at level III.
     */
    private static int applyEffect(class_2168 source, class_3222 target, class_6880<class_1291> effect, int duration, int amplifier) {
        if (target == null && source.method_9228() instanceof class_3222 p) target = p;
        if (target == null) { source.method_9213(class_2561.method_43470("Specify a player.")); return 0; }
        // Each call builds a new effect instance, so re-running the command replaces or extends
        // the effect according to the game's normal stacking rules.
        target.method_6092(new class_1293(effect, duration, amplifier, false, false));
        source.method_45068(class_2561.method_43470("§aEffect applied."));
        return 1;
    }

    /**
     * Removes exactly the six effects that the effects subcommands can apply. Any other effect on
     * the player, from potions or elsewhere, is left in place.
     */
    private static int clearEffects(class_2168 source, class_3222 target) {
        if (target == null && source.method_9228() instanceof class_3222 p) target = p;
        if (target == null) { source.method_9213(class_2561.method_43470("Specify a player.")); return 0; }
        target.method_6016(class_1294.field_5919);
        target.method_6016(class_1294.field_5909);
        target.method_6016(class_1294.field_38092);
        target.method_6016(class_1294.field_5916);
        target.method_6016(class_1294.field_5902);
        target.method_6016(class_1294.field_5913);
        source.method_45068(class_2561.method_43470("§aStatus effects cleared."));
        return 1;
    }

    /**
     * Sets the time on every loaded world, not only the sender's. Register passes 1000 for
     * time_day and 13000 for time_night, the same values the vanilla day and night presets use.
     */
    private static int setTime(class_2168 source, long time) {
        for (class_3218 world : source.method_9211().method_3738()) {
            world.method_29199(time);
        }
        source.method_45068(class_2561.method_43470("§aTime set to " + time + "."));
        return 1;
    }

    /**
     * Only resetTicks is called on the server state. The feedback text points the operator at
     * time_night so the game clock can be brought in line with the reset counter.
     */
    private static int resetWorldState(class_2168 source) {
        MinecraftServer server = source.method_9211();
        StalkerWorldState state = StalkerWorldState.getServerState(server);
        state.resetTicks();
        source.method_45068(class_2561.method_43470("§aWorld state reset (totalTicks=0). Use /developer world time_night to sync."));
        return 1;
    }

    /**
     * Flips the persisted darkness setting, writes it to disk and mirrors it into the
     * JaltanorStalker static. The config object and the static must both change, because
     * reloadConfig and showVersion read the config while the static is what the rest of the mod
     * holds.
     */
    private static int toggleDarkness(class_2168 source) {
        ModConfig.INSTANCE.darknessEnabled = !ModConfig.INSTANCE.darknessEnabled;
        ModConfig.save();
        JaltanorStalker.darknessEnabled = ModConfig.INSTANCE.darknessEnabled;
        source.method_45068(class_2561.method_43470("§aDarkness " + (ModConfig.INSTANCE.darknessEnabled ? "§eenabled" : "§cdisabled") + "§a."));
        return 1;
    }

    /**
     * Same save-then-mirror sequence as toggleDarkness, but idempotent: running "darkness on"
     * twice leaves it on.
     */
    private static int setDarkness(class_2168 source, boolean enabled) {
        ModConfig.INSTANCE.darknessEnabled = enabled;
        ModConfig.save();
        JaltanorStalker.darknessEnabled = enabled;
        source.method_45068(class_2561.method_43470("§aDarkness " + (enabled ? "§eenabled" : "§cdisabled") + "§a."));
        return 1;
    }

    /**
     * Builds one paper item whose custom name component is set to a fixed phrase and drops it from
     * the player. Non-player senders get an error and 0.
     */
    private static int dropPaper(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            class_1799 stack = new class_1799(class_1802.field_8407);
            stack.method_57379(class_9334.field_49631, class_2561.method_30163("don't be scared"));
            player.method_7329(stack, false, false);
            source.method_45068(class_2561.method_43470("§aDropped paper with name \"don't be scared\"."));
            return 1;
        }
        source.method_9213(class_2561.method_43470("Player only command."));
        return 0;
    }

    /**
     * Collects animals within 30 blocks on each side of the player's bounding box that have no
     * custom name, picks one uniformly at random and gives it a fixed name with the name shown.
     * Animals that are already named are never renamed. An empty search yields an error and 0.
     */
    private static int animalNametag(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            class_3218 world = player.method_51469();
            List<class_1429> animals = world.method_8390(class_1429.class,
                    player.method_5829().method_1014(30D),
                    animal -> !animal.method_16914());
            if (!animals.isEmpty()) {
                // method_43048(animals.size()) gives an index from 0 to size minus 1, so every
                // candidate in the list is equally likely.
                class_1429 target = animals.get(player.method_59922().method_43048(animals.size()));
                target.method_5665(class_2561.method_30163("011100100111010101101110"));
                // Marks the custom name as always visible, so the tag shows without the player
                // looking straight at the animal.
                target.method_5880(true);
                source.method_45068(class_2561.method_43470("§aNametagged " + target.method_5477().getString() + " with \"011100100111010101101110\"."));
                return 1;
            }
            source.method_9213(class_2561.method_43470("No unnamed animals nearby."));
            return 0;
        }
        source.method_9213(class_2561.method_43470("Player only command."));
        return 0;
    }

    /**
     * All searching and spawning happen in StalkerEntity.spawnObserverInDarkArea. The failure text
     * states a 30-block range, which has to be kept in step with that method by hand.
     */
    private static int spawnObserverDark(class_2168 source, class_3222 target) {
        if (StalkerEntity.spawnObserverInDarkArea(target)) {
            source.method_45068(class_2561.method_43470("§aObserver spawned in nearest dark visible area for " + target.method_5477().getString()));
            return 1;
        }
        source.method_9213(class_2561.method_43470("No dark visible area found within 30 blocks."));
        return 0;
    }

    private static int spawnObserverDarkSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return spawnObserverDark(source, player);
        }
        return 0;
    }

    /**
     * Prints fixed descriptive text. Only the darkness line reads live state, from
     * ModConfig.INSTANCE, so the other lines do not change when registrations change elsewhere.
     */
    private static int showVersion(class_2168 source) {
        source.method_45068(class_2561.method_43470("§6§lThe Observer §7- Developer Build v0.9.0"));
        source.method_45068(class_2561.method_43470("§7Mod ID: §ehizes_stalker"));
        source.method_45068(class_2561.method_43470("§7Entities: §e7 registered"));
        source.method_45068(class_2561.method_43470("§7Sounds: §e25 registered"));
        source.method_45068(class_2561.method_43470("§7Commands: §e2 (/stalker, /developer)"));
        source.method_45068(class_2561.method_43470("§7Dimension: §ehizes_stalker:locust"));
        source.method_45068(class_2561.method_43470("§7Client Effects: §eGlitch, Screen Shake"));
        source.method_45068(class_2561.method_43470("§7Ambient Events: §e4 (come_outside, door, torch, pale_stalker)"));
        source.method_45068(class_2561.method_43470("§7Darkness FX: " + (ModConfig.INSTANCE.darknessEnabled ? "§aON" : "§cOFF")));
        return 1;
    }

    /**
     * Passes the target's world and its x and z coordinates, with a fixed final argument of 4, to
     * ObserverDimensionHandler.spawnFloatingChest. The vertical placement is decided inside that
     * method.
     */
    private static int spawnChest(class_2168 source, class_3222 target) {
        ObserverDimensionHandler.spawnFloatingChest(
                target.method_51469(),
                target.method_23317(),
                target.method_23321(),
                4);
        source.method_45068(class_2561.method_43470("§aSpawned a floating chest above " + target.method_5477().getString()));
        return 1;
    }

    private static int spawnChestSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return spawnChest(source, player);
        }
        return 0;
    }

    /**
     * Public entry point for digging a hole near a player outside the command tree. A single
     * random distance d between minDist and maxDist is applied to both axes with independent
     * signs, so the hole lands on a diagonal. Example: d = 5 with signs + and - gives the offset
     * (5, 0, -5). Radius 1 carves a 3 by 3 group of columns. The result is true when at least one
     * block was removed.
     */
    public static boolean digHoleNear(class_3222 player, int minDist, int maxDist) {
        class_3218 world = player.method_51469();
        class_5819 rand = world.field_9229;
        int d = rand.method_39332(minDist, maxDist);
        int dx = d * (rand.method_43056() ? 1 : -1);
        int dz = d * (rand.method_43056() ? 1 : -1);
        class_2338 center = player.method_24515().method_10069(dx, 0, dz);
        int carved = carveHoleToBedrock(world, center, 1);
        return carved > 0;
    }

    /**
     * Carves the 3 by 3 group of columns centred on the target's own block, then plays a sound at
     * pitch 0.5. The removed-block count in the reply comes from carveHoleToBedrock and is 0 when
     * every column there was empty.
     */
    private static int digHole(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_2338 center = target.method_24515();
        int carved = carveHoleToBedrock(world, center, 1);
        world.method_8396(null, center, class_3417.field_15211, class_3419.field_15245, 1.0f, 0.5f);
        source.method_45068(class_2561.method_43470("§aDug a hole to bedrock at " + center.method_23854() + " (" + carved + " blocks removed)."));
        return 1;
    }

    private static int digHoleSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return digHole(source, player);
        }
        return 0;
    }

    /**
     * Same offset rule as digHoleNear with a distance of 4 to 14, so the centre ends up between 4
     * and 14 blocks away on each axis along a diagonal. Unlike digHole it plays no sound.
     */
    private static int digHoleRandom(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_5819 rand = world.field_9229;
        int d = rand.method_39332(4, 14);
        int dx = d * (rand.method_43056() ? 1 : -1);
        int dz = d * (rand.method_43056() ? 1 : -1);
        class_2338 center = target.method_24515().method_10069(dx, 0, dz);
        int carved = carveHoleToBedrock(world, center, 1);
        source.method_45068(class_2561.method_43470("§aDug a random hole to bedrock at " + center.method_23854() + " (" + carved + " blocks removed)."));
        return 1;
    }

    private static int digHoleRandomSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return digHoleRandom(source, player);
        }
        return 0;
    }

    /**
     * Encloses the target in a bedrock box 120 blocks square and 5 tall around its feet, then
     * clears the inside to air. The box spans dx and dz from -60 to 59, with a floor one block
     * below the feet and a ceiling three blocks above. The three layers from the feet upward form
     * the room. Every set uses flag 3, so each change reaches clients.
     */
    private static int bedrockBox(class_2168 source, class_3222 target) {
        class_3218 world = target.method_51469();
        class_2338 base = target.method_24515();
        class_2680 bedrock = class_2246.field_9987.method_9564();
        int r = 60;
        for (int dx = -r; dx < r; dx++) {
            for (int dz = -r; dz < r; dz++) {
                for (int dy = -1; dy <= 3; dy++) {
                    // A position belongs to the shell when it is on the outer ring (dx or dz at
                    // -60 or 59) or on the floor or ceiling layer. That gives 2 × 14400 floor and
                    // ceiling blocks plus 476 ring columns × 3 wall layers, 30228 bedrock sets
                    // from 72000 positions visited.
                    boolean shell = dx == -r || dx == r - 1 || dz == -r || dz == r - 1 || dy == -1 || dy == 3;
                    if (shell) {
                        world.method_8652(base.method_10069(dx, dy, dz), bedrock, 3);
                    }
                }
            }
        }
        class_2680 air = class_2246.field_10124.method_9564();
        // The interior pass covers dx and dz from -59 to 58 and dy 0 to 2, which lies strictly
        // inside the shell. The bedrock just placed is never overwritten, and 118 × 118 × 3 =
        // 41772 blocks are set to air.
        for (int dx = -r + 1; dx < r - 1; dx++) {
            for (int dz = -r + 1; dz < r - 1; dz++) {
                for (int dy = 0; dy <= 2; dy++) {
                    world.method_8652(base.method_10069(dx, dy, dz), air, 3);
                }
            }
        }
        source.method_45068(class_2561.method_43470("§aBoxed " + target.method_5477().getString() + " in 120x120 bedrock at " + base.method_23854()));
        return 1;
    }

    private static int bedrockBoxSelf(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return bedrockBox(source, player);
        }
        return 0;
    }

    // For each column around the center, clears from the topmost solid block down
    // until it hits air or removes the first bedrock block.
    private static int carveHoleToBedrock(class_3218 world, class_2338 center, int radius) {
        // Returns how many blocks were set to air across all columns. Each column adds the blocks
        // from its surface down to the first air gap, or down to and including the first bedrock
        // block it meets.
        int carved = 0;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int x = center.method_10263() + dx;
                int z = center.method_10260() + dz;
                int yTop = world.method_31600() - 1;
                boolean found = false;
                // The surface search stops above the lowest layer (y > bottom), so a column whose
                // only non-air block sits at the very bottom counts as empty and is skipped.
                for (int y = world.method_31600() - 1; y > world.method_31607(); y--) {
                    if (!world.method_8320(new class_2338(x, y, z)).method_26215()) {
                        yTop = y;
                        found = true;
                        break;
                    }
                }
                // Columns with no non-air block in range are left untouched and add nothing to the
                // count.
                if (!found) continue;
                for (int y = yTop; y >= world.method_31607(); y--) {
                    class_2680 st = world.method_8320(new class_2338(x, y, z));
                    // Bedrock is removed and ends that column, so only the first bedrock block met
                    // is cleared. Example: solid ground from y 70 down to bedrock at y -60 removes
                    // 131 blocks, y 70 to -60 inclusive.
                    if (st.method_27852(class_2246.field_9987)) {
                        world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                        carved++;
                        break;
                    }
                    // An air block below the surface, such as a cave, stops the column there, so
                    // the hole can end well above bedrock.
                    if (st.method_26215()) break;
                    world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                    carved++;
                }
            }
        }
        return carved;
    }

    // Searches downward first, then upward, for a spot within 4 blocks of playerY
    // with a solid block below and enough free air above.
    private static class_2338 findSafeSpawnNearby(class_3218 world, class_2338 pos, int playerY, int neededAir) {
        // A single mutable position is reused for every candidate, so any match is copied out with
        // method_10062. Returning the mutable itself would let later writes move the result. The
        // offset 0 is checked in both passes, so a failing start height costs a duplicate check
        // before the upward pass.
        class_2338.class_2339 mutable = pos.method_25503();
        // Downward pass: offsets 0 to -4, nearest first. Example: pos y 68 with playerY 60 skips
        // 68 to 65, since they are more than 4 away, and tries only y 64.
        for (int y = 0; y > -5; y--) {
            mutable.method_33098(pos.method_10264() + y);
            // Heights more than four blocks from playerY are skipped outright, which keeps
            // summoned entities near the player's level even when the look point is on a cliff
            // face.
            if (Math.abs(mutable.method_10264() - playerY) > 4) continue;
            if (world.method_8320(mutable.method_10074()).method_51367()) {
                boolean ok = true;
                for (int a = 0; a < neededAir; a++) {
                    // The candidate block itself and the blocks above it, neededAir in total, must
                    // all be air. Example: neededAir 4 at y 64 checks 64, 65, 66 and 67.
                    if (!world.method_8320(mutable.method_10086(a)).method_26215()) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return mutable.method_10062();
            }
        }
        // Upward pass, offsets 0 to 4. It runs only when no downward height qualified, so a spot
        // on or below the start height is always preferred over one above it.
        for (int y = 0; y < 5; y++) {
            mutable.method_33098(pos.method_10264() + y);
            if (Math.abs(mutable.method_10264() - playerY) > 4) continue;
            if (world.method_8320(mutable.method_10074()).method_51367()) {
                boolean ok = true;
                for (int a = 0; a < neededAir; a++) {
                    if (!world.method_8320(mutable.method_10086(a)).method_26215()) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return mutable.method_10062();
            }
        }
        return null;
    }

    /**
     * Centres the allowed band on the start position's own Y, so the result stays within four
     * blocks of pos itself rather than of a player.
     */
    private static class_2338 findSafeSpawn(class_3218 world, class_2338 pos, int neededAir) {
        return findSafeSpawnNearby(world, pos, pos.method_10264(), neededAir);
    }

    /**
     * Default form used by most spawn handlers: two free blocks above solid ground.
     */
    private static class_2338 findSafeSpawn(class_3218 world, class_2338 pos) {
        return findSafeSpawn(world, pos, 2);
    }

    /**
     * Scans horizontal offsets whose squared distance lies between 4 and 100, a ring from 2 to 10
     * blocks out, and the six heights from the centre's Y up to Y+5, for any of eight block
     * constants. The first hit in dx, then dz, then dy order is returned, not the nearest one.
     * Null means nothing matched in the ring.
     */
    private static class_2338 findTreeNear(class_3218 world, class_2338 center) {
        class_2338.class_2339 mut = new class_2338.class_2339();
        for (int dx = -10; dx <= 10; dx++) {
            for (int dz = -10; dz <= 10; dz++) {
                int distSq = dx * dx + dz * dz;
                // The inner bound excludes the centre and the blocks right beside it (squared
                // distance 0 to 3). The outer bound trims the square corners so the search is
                // circular: (10, 0) with distSq 100 is kept, while (8, 7) with distSq 113 is
                // skipped.
                if (distSq < 4 || distSq > 100) continue;
                for (int dy = 0; dy < 6; dy++) {
                    mut.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = world.method_8320(mut);
                    if (state.method_27852(class_2246.field_10431)
                            || state.method_27852(class_2246.field_10511)
                            || state.method_27852(class_2246.field_10037)
                            || state.method_27852(class_2246.field_10306)
                            || state.method_27852(class_2246.field_10010)
                            || state.method_27852(class_2246.field_10533)
                            || state.method_27852(class_2246.field_37545)
                            || state.method_27852(class_2246.field_42729)) {
                        // The mutable cursor is copied before returning, because it is the only
                        // position object reused across the whole scan.
                        return mut.method_10062();
                    }
                }
            }
        }
        return null;
    }
}
