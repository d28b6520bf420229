/*
 * Server-side entry point. It loads the config, registers content, commands and server-to-client
 * payload types, and hooks server events. Each server tick copies the darkness setting into a
 * static field, ticks the saved world state, and then walks the players in each custom dimension.
 * The locust and observer dimensions are ticked only when their config switch is on, while the
 * dream-core dimension is always ticked. Sign breaks are forwarded to a handler, and a player who
 * joins while inside the locust dimension is sent back.
 */
package com.jaltanor.stalker;

import com.jaltanor.stalker.command.DeveloperCommand;
import com.jaltanor.stalker.command.StalkerCommand;
import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.entity.DreamCoreDimensionHandler;
import com.jaltanor.stalker.entity.DreamCoreSignHandler;
import com.jaltanor.stalker.entity.LocustDimensionHandler;
import com.jaltanor.stalker.entity.ObserverDimensionHandler;
import com.jaltanor.stalker.entity.StalkerEntity;
import com.jaltanor.stalker.network.CheatPunishmentS2CPayload;
import com.jaltanor.stalker.network.DeleteThisModS2CPayload;
import com.jaltanor.stalker.network.DreamCoreCountdownS2CPayload;
import com.jaltanor.stalker.network.DreamCoreEscapeS2CPayload;
import com.jaltanor.stalker.network.LocustChaseS2CPayload;
import com.jaltanor.stalker.network.ObserverCatchS2CPayload;
import com.jaltanor.stalker.network.ObserverCountdownS2CPayload;
import com.jaltanor.stalker.network.ObserverIntroS2CPayload;
import com.jaltanor.stalker.network.WindowWatcherS2CPayload;
import com.jaltanor.stalker.registration.ModBlocks;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModItems;
import com.jaltanor.stalker.registration.ModSounds;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2625;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JaltanorStalker implements ModInitializer {
    public static final String MOD_ID = "jaltanor_stalker";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /** Cached flag, refreshed from the config every server tick */
    public static boolean darknessEnabled = false;

    /** Returns true in a development environment or when a mod file name contains "_dev" */
    public static boolean isDeveloperBuild() {
        // Any failure while querying the loader is treated as a non-developer build.
        try {
            FabricLoader loader = FabricLoader.getInstance();
            if (loader.isDevelopmentEnvironment()) return true;
            Optional<ModContainer> container = loader.getModContainer(MOD_ID);
            if (container.isPresent()) {
                for (Path path : container.get().getOrigin().getPaths()) {
                    // getFileName is null for a root path, so the whole path string is checked
                    // instead.
                    String fileName = path.getFileName() != null ? path.getFileName().toString() : path.toString();
                    if (fileName.contains("_dev")) return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onInitialize() {
        // The config must be loaded before darknessEnabled is seeded and before the command
        // callback reads developerEnabled.
        ModConfig.load();
        darknessEnabled = ModConfig.INSTANCE.darknessEnabled;

        ModEntities.register();
        ModSounds.register();
        ModItems.register();
        ModBlocks.register();

        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> {
            StalkerCommand.register(dispatcher, access);
            // A null developerEnabled counts as enabled, so the developer command appears on a
            // developer build unless the config explicitly says false.
            if (isDeveloperBuild() && (ModConfig.INSTANCE.developerEnabled == null || ModConfig.INSTANCE.developerEnabled)) {
                DeveloperCommand.register(dispatcher, access);
            }
        });

        ServerTickEvents.START_SERVER_TICK.register(this::onServerTick);
        ServerLifecycleEvents.SERVER_STARTED.register(server -> StalkerEntity.resetSpawnMusicFlag());

        WorldStartHandler.init();

        PayloadTypeRegistry.playS2C().register(DeleteThisModS2CPayload.ID, DeleteThisModS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LocustChaseS2CPayload.ID, LocustChaseS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(WindowWatcherS2CPayload.ID, WindowWatcherS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CheatPunishmentS2CPayload.ID, CheatPunishmentS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ObserverCountdownS2CPayload.ID, ObserverCountdownS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ObserverIntroS2CPayload.ID, ObserverIntroS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ObserverCatchS2CPayload.ID, ObserverCatchS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DreamCoreCountdownS2CPayload.ID, DreamCoreCountdownS2CPayload.CODEC);
        // These registrations give each payload ID its codec so the server can encode the packets
        // sent to clients.
        PayloadTypeRegistry.playS2C().register(DreamCoreEscapeS2CPayload.ID, DreamCoreEscapeS2CPayload.CODEC);

        // Detecta quebra de placas e repassa ao DreamCoreSignHandler
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (blockEntity instanceof class_2625) {
                DreamCoreSignHandler.onSignBreak(state, world, pos, player);
            }
            // Returning true means this hook never cancels a block break; it only observes sign
            // breaks.
            return true;
        });

        // Restaura o jogador se ele entrar na dimensão locusts (ex: reconectou dentro dela)
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            if (player.method_51469().method_27983().equals(LocustDimensionHandler.LOCUST_DIMENSION)) {
                // server.execute defers the return so it runs as a scheduled server task rather
                // than inside the join callback.
                server.execute(() -> LocustDimensionHandler.returnToOverworld(player));
            }
        });

        LOGGER.info("Jaltanor' Stalker initialized.");
    }

    private void onServerTick(MinecraftServer server) {
        // Re-reading every tick lets a config change take effect without a restart.
        darknessEnabled = ModConfig.INSTANCE.darknessEnabled;
        StalkerWorldState.getServerState(server).tick(server);

        if (ModConfig.INSTANCE.locustDimensionEnabled) {
            class_3218 locustWorld = server.method_3847(LocustDimensionHandler.LOCUST_DIMENSION);
            if (locustWorld != null) {
                // The player list is copied so a handler can move a player out of this world
                // without changing the list being iterated.
                for (class_3222 player : new ArrayList<>(locustWorld.method_18456())) {
                    LocustDimensionHandler.tick(locustWorld, player);
                }
            }
        }

        if (ModConfig.INSTANCE.observerDimensionEnabled) {
            class_3218 observerWorld = server.method_3847(ObserverDimensionHandler.OBSERVER_DIMENSION);
            if (observerWorld != null) {
                for (class_3222 player : new ArrayList<>(observerWorld.method_18456())) {
                    ObserverDimensionHandler.tick(observerWorld, player);
                }
            }
        }

        // DreamCore: tick sempre
        class_3218 dreamCoreWorld = server.method_3847(DreamCoreDimensionHandler.DREAM_CORE_DIMENSION);
        if (dreamCoreWorld != null) {
            for (class_3222 player : new ArrayList<>(dreamCoreWorld.method_18456())) {
                DreamCoreDimensionHandler.tick(dreamCoreWorld, player);
            }
        }
    }
}
