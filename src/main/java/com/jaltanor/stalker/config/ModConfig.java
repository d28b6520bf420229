/*
 * Holds every tunable setting as a public field on one shared object, INSTANCE, and moves it to
 * and from theobserver.json in the Fabric config directory with Gson. load replaces INSTANCE from
 * the file, or creates and writes defaults when no file exists; save writes the current INSTANCE
 * over the file. Other code reads the fields straight from INSTANCE, so a reference kept from
 * before a load still points at the old object.
 */
package com.jaltanor.stalker.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltanor.stalker.JaltanorStalker;

import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("theobserver.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Initializers are the defaults: Gson builds the object through the no-argument constructor,
     * so any key absent from the JSON keeps the value set here, and renaming a field makes its old
     * key ignored on the next load.
     */
    public boolean windowWatcherEnabled = true;
    public int windowWatcherCooldown = 12000;
    public int windowWatcherDuration = 300;
    public double windowWatcherBurstTime = 120.0;

    public Boolean developerEnabled = true;

    public boolean paleStalkerEnabled = true;
    public int paleStalkerCooldownMin = 6000;
    public int paleStalkerCooldownMax = 12000;
    public double paleStalkerSpawnChance = 0.60;

    public boolean staringPigEnabled = true;
    public int staringPigCooldownMin = 6000;
    public int staringPigCooldownMax = 18000;
    public double staringPigSpawnChance = 0.4;

    public boolean doorOpenEnabled = true;
    public int doorOpenCooldownMin = 600;
    public int doorOpenCooldownMax = 1200;

    public boolean torchSnuffEnabled = true;
    public int torchSnuffCooldownMin = 3600;
    public int torchSnuffCooldownMax = 7200;
    public double torchSnuffChance = 0.50;

    public boolean animalNametagEnabled = true;
    public int animalNametagCooldownMin = 6000;
    public int animalNametagCooldownMax = 6000;
    public double animalNametagChance = 0.15;

    public boolean furnitureSwapEnabled = true;
    public int furnitureSwapCooldownMin = 6000;
    public int furnitureSwapCooldownMax = 6000;

    public boolean deleteThisModEnabled = true;

    public boolean darknessEnabled = true;
    public boolean locustDimensionEnabled = true;
    public boolean windowShakeEnabled = true;

    public double screenShakeMultiplier = 1.0;
    public double globalSoundMultiplier = 1.0;

    public int chaseTick45k = 54000;
    public int chaseTick90k = 108000;
    public double chaseChance = 0.15;
    public int maxChaseCount = 1;

    public int locustSpawnTick = 26400;
    public int locustObserveTick = 100;
    public int locustChaseDuration = 600;

    public boolean observerDimensionEnabled = true;
    public boolean observerEscapeBlockEnabled = true;
    public int dreamCoreSignTick = 138000;

    /**
     * Static, so Gson neither writes nor reads it; load swaps in a new object rather than updating
     * fields in place.
     */
    public static ModConfig INSTANCE = new ModConfig();

    public static void load() {
        if (CONFIG_PATH.toFile().exists()) {
            try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                // Gson returns null for an empty file, and in that case the current INSTANCE is
                // kept.
                if (loaded != null) INSTANCE = loaded;
            } catch (Exception e) {
                JaltanorStalker.LOGGER.error("Could not read {}, using the defaults", CONFIG_PATH, e);
                // A read or parse failure falls back to defaults without calling save, so the
                // unreadable file stays on disk unchanged.
                INSTANCE = new ModConfig();
            }
        } else {
            INSTANCE = new ModConfig();
            // With no file present, the defaults are written so the file exists for editing.
            save();
        }
    }

    public static void save() {
        // FileWriter replaces the file's contents; any error is logged and swallowed, so save
        // never throws to its caller.
        try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(INSTANCE, writer);
        } catch (Exception e) {
            JaltanorStalker.LOGGER.error("Could not save {}", CONFIG_PATH, e);
        }
    }
}
