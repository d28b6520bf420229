/*
 * Builds the in-game settings screen with Cloth Config, reading each entry's starting value from
 * the shared ModConfig object and writing edits back into it through per-entry lambdas before
 * ModConfig.save persists the result. Categories appear in the order they are created here, and
 * entries appear within a category in the order they are added. Each entry's reset value is set
 * here and matches the field initializer in ModConfig, so a changed default must be edited in both
 * places. Fields of ModConfig with no entry here keep their current value and are still written
 * out by save.
 */
package com.jaltanor.stalker.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ConfigScreen {

    /**
     * Builds a fresh screen on each call, with parent as the screen shown again when this one
     * closes.
     */
    public static class_437 create(class_437 parent) {
        // The instance is captured once, so every save consumer below writes into the object that
        // was current when the screen was built. The screen should therefore be created after
        // ModConfig.load has set INSTANCE, or edits would land on an object that save no longer
        // writes.
        ModConfig config = ModConfig.INSTANCE;

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("TheObserver Config"))
                .setSavingRunnable(ModConfig::save);

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));

        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Developer Mode (/developer)"), config.developerEnabled).setDefaultValue(true).setSaveConsumer(v -> config.developerEnabled = v).build());

        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Darkness Effect"), config.darknessEnabled).setDefaultValue(true).setSaveConsumer(v -> config.darknessEnabled = v).build());
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Locust Dimension"), config.locustDimensionEnabled).setDefaultValue(true).setSaveConsumer(v -> config.locustDimensionEnabled = v).build());
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Window Shake Effect"), config.windowShakeEnabled).setDefaultValue(true).setSaveConsumer(v -> config.windowShakeEnabled = v).build());

        // Double fields are held to their setMin/setMax range, so for example 6.0 for a multiplier
        // bounded 0.0 to 5.0 is shown as invalid rather than saved.
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Screen Shake Multiplier"), config.screenShakeMultiplier).setDefaultValue(1.0).setMin(0.0).setMax(5.0).setSaveConsumer(v -> config.screenShakeMultiplier = v).build());
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Global Sound Multiplier"), config.globalSoundMultiplier).setDefaultValue(1.0).setMin(0.0).setMax(5.0).setSaveConsumer(v -> config.globalSoundMultiplier = v).build());

        ConfigCategory windowWatcher = builder.getOrCreateCategory(class_2561.method_43470("Window Watcher"));
        windowWatcher.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enabled"), config.windowWatcherEnabled).setDefaultValue(true).setSaveConsumer(v -> config.windowWatcherEnabled = v).build());
        // Int fields here have only a lower bound of 0, so any non-negative value is accepted; the
        // default of 12000 ticks is ten minutes at 20 ticks per second.
        windowWatcher.addEntry(entryBuilder.startIntField(class_2561.method_43470("Cooldown (ticks)"), config.windowWatcherCooldown).setDefaultValue(12000).setMin(0).setSaveConsumer(v -> config.windowWatcherCooldown = v).build());
        windowWatcher.addEntry(entryBuilder.startIntField(class_2561.method_43470("Duration (ticks)"), config.windowWatcherDuration).setDefaultValue(300).setMin(0).setSaveConsumer(v -> config.windowWatcherDuration = v).build());

        ConfigCategory paleStalker = builder.getOrCreateCategory(class_2561.method_43470("Pale Stalker"));
        paleStalker.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enabled"), config.paleStalkerEnabled).setDefaultValue(true).setSaveConsumer(v -> config.paleStalkerEnabled = v).build());
        // Min and max are edited independently, and nothing on this screen keeps Cooldown Min at
        // or below Cooldown Max.
        paleStalker.addEntry(entryBuilder.startIntField(class_2561.method_43470("Cooldown Min (ticks)"), config.paleStalkerCooldownMin).setDefaultValue(6000).setMin(0).setSaveConsumer(v -> config.paleStalkerCooldownMin = v).build());
        paleStalker.addEntry(entryBuilder.startIntField(class_2561.method_43470("Cooldown Max (ticks)"), config.paleStalkerCooldownMax).setDefaultValue(12000).setMin(0).setSaveConsumer(v -> config.paleStalkerCooldownMax = v).build());
        paleStalker.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Spawn Chance"), config.paleStalkerSpawnChance).setDefaultValue(0.6).setMin(0.0).setMax(1.0).setSaveConsumer(v -> config.paleStalkerSpawnChance = v).build());

        ConfigCategory staringPig = builder.getOrCreateCategory(class_2561.method_43470("Staring Pig"));
        staringPig.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enabled"), config.staringPigEnabled).setDefaultValue(true).setSaveConsumer(v -> config.staringPigEnabled = v).build());
        staringPig.addEntry(entryBuilder.startIntField(class_2561.method_43470("Cooldown Min (ticks)"), config.staringPigCooldownMin).setDefaultValue(6000).setMin(0).setSaveConsumer(v -> config.staringPigCooldownMin = v).build());
        staringPig.addEntry(entryBuilder.startIntField(class_2561.method_43470("Cooldown Max (ticks)"), config.staringPigCooldownMax).setDefaultValue(18000).setMin(0).setSaveConsumer(v -> config.staringPigCooldownMax = v).build());
        staringPig.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Spawn Chance"), config.staringPigSpawnChance).setDefaultValue(0.4).setMin(0.0).setMax(1.0).setSaveConsumer(v -> config.staringPigSpawnChance = v).build());

        ConfigCategory events = builder.getOrCreateCategory(class_2561.method_43470("Events & Effects"));
        // These toggles only switch the events on or off; the related cooldowns and chances in
        // ModConfig have no entry and can be changed only in the JSON file.
        events.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Door Opening"), config.doorOpenEnabled).setDefaultValue(true).setSaveConsumer(v -> config.doorOpenEnabled = v).build());
        events.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Torch Snuffing"), config.torchSnuffEnabled).setDefaultValue(true).setSaveConsumer(v -> config.torchSnuffEnabled = v).build());
        events.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Animal Nametag"), config.animalNametagEnabled).setDefaultValue(true).setSaveConsumer(v -> config.animalNametagEnabled = v).build());
        events.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Furniture Swap"), config.furnitureSwapEnabled).setDefaultValue(true).setSaveConsumer(v -> config.furnitureSwapEnabled = v).build());
        events.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Delete This Mod Event"), config.deleteThisModEnabled).setDefaultValue(true).setSaveConsumer(v -> config.deleteThisModEnabled = v).build());

        ConfigCategory chase = builder.getOrCreateCategory(class_2561.method_43470("Chase System"));
        // First Chase Tick edits chaseTick45k and Second Chase Tick edits chaseTick90k. Their
        // defaults of 54000 and 108000 ticks are 45 and 90 minutes at 20 ticks per second.
        chase.addEntry(entryBuilder.startIntField(class_2561.method_43470("First Chase Tick"), config.chaseTick45k).setDefaultValue(54000).setMin(0).setSaveConsumer(v -> config.chaseTick45k = v).build());
        chase.addEntry(entryBuilder.startIntField(class_2561.method_43470("Second Chase Tick"), config.chaseTick90k).setDefaultValue(108000).setMin(0).setSaveConsumer(v -> config.chaseTick90k = v).build());
        chase.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Chase Chance"), config.chaseChance).setDefaultValue(0.15).setMin(0.0).setMax(1.0).setSaveConsumer(v -> config.chaseChance = v).build());
        chase.addEntry(entryBuilder.startIntField(class_2561.method_43470("Max Chases"), config.maxChaseCount).setDefaultValue(1).setMin(0).setSaveConsumer(v -> config.maxChaseCount = v).build());

        ConfigCategory locust = builder.getOrCreateCategory(class_2561.method_43470("Locust Dimension"));
        // The default of 26400 ticks is 22 minutes, and the Chase Duration default of 600 ticks is
        // 30 seconds, both at 20 ticks per second.
        locust.addEntry(entryBuilder.startIntField(class_2561.method_43470("Locust Spawn Tick"), config.locustSpawnTick).setDefaultValue(26400).setMin(0).setSaveConsumer(v -> config.locustSpawnTick = v).build());
        locust.addEntry(entryBuilder.startIntField(class_2561.method_43470("Observation Spawn Tick"), config.locustObserveTick).setDefaultValue(100).setMin(0).setSaveConsumer(v -> config.locustObserveTick = v).build());
        locust.addEntry(entryBuilder.startIntField(class_2561.method_43470("Chase Duration (ticks)"), config.locustChaseDuration).setDefaultValue(600).setMin(0).setSaveConsumer(v -> config.locustChaseDuration = v).build());

        // All categories and entries must be added before this call, since build() makes the
        // screen from what the builder holds at that point.
        return builder.build();
    }
}
