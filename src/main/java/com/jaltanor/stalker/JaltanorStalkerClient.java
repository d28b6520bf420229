/*
 * Client-side entry point. It binds renderers to the mod's entity types and registers the humanoid
 * model layer, then installs the overlays' render methods as HUD callbacks. It also registers one
 * receiver per server-to-client payload. Each receiver queues a call that copies the payload's
 * fields into the matching overlay's static state, and the HUD callbacks draw that state on the
 * following frames.
 */
package com.jaltanor.stalker;

import com.jaltanor.stalker.client.StalkerClientEffects;
import com.jaltanor.stalker.entity.HumanoidEntityModel;
import com.jaltanor.stalker.entity.LocustEntityRenderer;
import com.jaltanor.stalker.entity.LocustObservationEntityRenderer;
import com.jaltanor.stalker.entity.PaleStalkerEntityRenderer;
import com.jaltanor.stalker.entity.StalkerEntityRenderer;
import com.jaltanor.stalker.entity.StaringPigEntityRenderer;
import com.jaltanor.stalker.network.CheatPunishmentS2CPayload;
import com.jaltanor.stalker.network.DeleteThisModS2CPayload;
import com.jaltanor.stalker.network.DreamCoreEscapeS2CPayload;
import com.jaltanor.stalker.network.LocustChaseS2CPayload;
import com.jaltanor.stalker.network.ObserverCatchS2CPayload;
import com.jaltanor.stalker.network.ObserverCountdownS2CPayload;
import com.jaltanor.stalker.network.ObserverIntroS2CPayload;
import com.jaltanor.stalker.network.WindowWatcherS2CPayload;
import com.jaltanor.stalker.registration.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

@Environment(EnvType.CLIENT)
public class JaltanorStalkerClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.STALKER, StalkerEntityRenderer::new);
        // STALKER, OBSERVER and WATCHER share one renderer class, so changing it affects all
        // three.
        EntityRendererRegistry.register(ModEntities.OBSERVER, StalkerEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.WATCHER, StalkerEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.LOCUST, LocustEntityRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(
            HumanoidEntityModel.MODEL_LAYER,
            HumanoidEntityModel::getTexturedModelData
        );
        EntityRendererRegistry.register(ModEntities.LOCUST_OBSERVATION, LocustObservationEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.PALE_STALKER, PaleStalkerEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.STARING_PIG, StaringPigEntityRenderer::new);
        StalkerClientEffects.init();

        // Each overlay's render runs on every HUD frame and returns at once while its own flag is
        // off.
        HudRenderCallback.EVENT.register(DeleteThisModOverlay::render);
        HudRenderCallback.EVENT.register(LocustChaseOverlay::render);
        HudRenderCallback.EVENT.register(WindowWatcherOverlay::render);
        HudRenderCallback.EVENT.register(CheatPunishmentOverlay::render);
        HudRenderCallback.EVENT.register(ObserverCountdownOverlay::render);
        HudRenderCallback.EVENT.register(ObserverIntroOverlay::render);
        HudRenderCallback.EVENT.register(ObserverCatchOverlay::render);
        HudRenderCallback.EVENT.register(DreamCoreEscapeOverlay::render);

        ClientPlayNetworking.registerGlobalReceiver(DeleteThisModS2CPayload.ID, (payload, context) -> {
            // The state change is queued with client().execute and takes effect on a later frame.
            context.client().execute(() -> DeleteThisModOverlay.setActive(payload.active()));
        });

        ClientPlayNetworking.registerGlobalReceiver(LocustChaseS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> LocustChaseOverlay.setActive(payload.active()));
        });

        ClientPlayNetworking.registerGlobalReceiver(WindowWatcherS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> WindowWatcherOverlay.setActive(payload.active()));
        });

        ClientPlayNetworking.registerGlobalReceiver(CheatPunishmentS2CPayload.ID, (payload, context) -> {
            // Phase and seconds are passed even on deactivation, so they are overwritten whatever
            // their values.
            context.client().execute(() -> CheatPunishmentOverlay.setActive(
                payload.active(), payload.phase(), payload.secondsLeft()));
        });

        ClientPlayNetworking.registerGlobalReceiver(ObserverCountdownS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.active()) {
                    ObserverCountdownOverlay.setActive(true, payload.secondsLeft());
                } else {
                    // On deactivation the countdown is reset to 0 instead of taking the payload's
                    // value.
                    ObserverCountdownOverlay.setActive(false, 0);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ObserverIntroS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> ObserverIntroOverlay.setActive(payload.show()));
        });

        ClientPlayNetworking.registerGlobalReceiver(ObserverCatchS2CPayload.ID, (payload, context) -> {
            // The payload carries nothing that is used here; its arrival alone triggers the catch
            // overlay.
            context.client().execute(() -> ObserverCatchOverlay.setCaught());
        });

        ClientPlayNetworking.registerGlobalReceiver(DreamCoreEscapeS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> DreamCoreEscapeOverlay.setActive(payload.show()));
        });
    }
}
