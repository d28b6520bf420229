// Stand-in for net.minecraft.client.MinecraftClient (Minecraft 1.21.1, intermediary class_310): the client: window, screens, task queue, tick and frame.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.impl.client.rendering.WorldRenderContextImpl;
import org.joml.Vector3f;

public class class_310 {
    private static final int FULL_LIGHT = 15728880;
    private static class_310 instance;
    public class_638 field_1687; // world
    public class_746 field_1724; // player
    public final class_327 field_1772 = new class_327(); // textRenderer
    public final class_757 field_1773 = new class_757(); // gameRenderer
    public class_437 field_1755; // currentScreen
    // host hooks: the title screen's Singleplayer and Quit Game buttons and the game menu's Disconnect
    public Runnable onSingleplayer, onDisconnect, onQuit;
    private final class_1041 window;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private String lastFog = "";

    public class_310() {
        instance = this;
        window = new class_1041();
        method_1507(new class_442());
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    /**
     * Unlike the real setScreen, the old screen is not told it is removed, and a null screen with
     * a dead player opens no death screen; only a missing world brings back the title screen.
     */
    public void method_1507(class_437 screen) { // setScreen
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public void execute(Runnable task) { tasks.add(task); }

    public void playSingleplayer() { if (onSingleplayer != null) onSingleplayer.run(); }

    public void method_1592() { if (onQuit != null) onQuit.run(); } // scheduleStop

    // leave the world (the host's hook does the server side) and return to the title screen
    public void disconnect() {
        if (onDisconnect != null) onDisconnect.run();
        field_1687 = null;
        field_1724 = null;
        method_1507(new class_442());
    }

    // host: one client tick
    public void tick() {
        followPlayer();
        // the death screen's Respawn, pressed once vanilla's 20-tick death animation is over
        if (field_1724 != null && field_1724.getServerPlayer().deathTime >= 20) field_1724.getServerPlayer().respawn();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        window.pollPositionAfterTick();
    }

    // host: one frame
    public void render() {
        followPlayer();
        class_332.beginFrame();
        class_332 context = new class_332(this);
        if (field_1687 != null && field_1724 != null) renderWorld(context);
        if (field_1755 != null) field_1755.method_25394(context, 0, 0, 0f);
        if (class_332.fillCount() > 0) System.out.println("[hud] " + class_332.fillCount() + " fills"
                + (class_332.flashCount() > 0 ? ", " + class_332.flashCount() + " full-screen" : ""));
        window.pollPosition();
    }

    // host: the client's world and player follow the server player (its dimension, position and look)
    private void followPlayer() {
        if (field_1724 == null) return;
        class_3218 shown = field_1724.getServerPlayer().method_51469();
        if (field_1687 == null || field_1687.getServerWorld() != shown) {
            field_1687 = new class_638(shown);
            field_1724.setWorld(field_1687);
        }
        field_1724.sync();
    }

    private void renderWorld(class_332 context) {
        class_4184 camera = field_1773.method_19418();
        camera.update(field_1724.method_33571(), field_1724.method_36454(), field_1724.method_36455());
        // Fog uses a fixed 192-block view distance and no tick delta, where the real client takes
        // the distance from its view-distance option.
        class_758.method_3211(camera, class_758.class_4596.field_20946, 192f, false, 0f);
        String fog = RenderSystem.fogState();
        if (!fog.equals(lastFog)) {
            lastFog = fog;
            System.out.println("[fog] " + fog);
        }
        class_4587 matrices = new class_4587();
        class_9779 tickCounter = new class_9779(0f);
        WorldRenderContext worldContext = new WorldRenderContextImpl(matrices, camera, field_1687);
        WorldRenderEvents.BEFORE_ENTITIES.invoker().beforeEntities(worldContext);
        renderEntities(camera, matrices);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(worldContext);
        Vector3f moved = matrices.method_23760().method_23761().getTranslation(new Vector3f());
        if (moved.lengthSquared() > 0) System.out.printf(Locale.ROOT, "[render] view moved by %.4f %.4f %.4f%n", moved.x, moved.y, moved.z);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities(class_4184 camera, class_4587 matrices) {
        Map<String, int[]> vertexCounts = new TreeMap<>();
        class_4597 provider = layer -> new CountingConsumer(vertexCounts.computeIfAbsent(layer.getTexture().toString(), k -> new int[1]));
        class_243 cam = camera.method_19326();
        for (class_1297 entity : field_1687.method_18112()) {
            class_243 pos = entity.method_19538();
            // A fixed 64-block cutoff is used here, not the real client's frustum and
            // view-distance culling.
            if (pos.method_1025(cam) > 64.0 * 64.0 || !entity.method_5640(pos.method_1025(cam))) continue; // Entity.shouldRender(x, y, z)
            class_897 renderer = renderers.computeIfAbsent(entity.method_5864(), type -> {
                class_5617<?> factory = EntityRendererRegistry.get(type);
                return factory == null ? null : factory.create(new class_5617.class_5618());
            });
            if (renderer == null) continue;
            matrices.method_22903();
            matrices.method_46416((float) (pos.field_1352 - cam.field_1352), (float) (pos.field_1351 - cam.field_1351), (float) (pos.field_1350 - cam.field_1350));
            // Every entity is drawn at full light, with its current yaw and a tick delta of 0, not
            // the interpolated yaw and world light the real renderer uses.
            renderer.method_3936(entity, entity.method_36454(), 0f, matrices, provider, FULL_LIGHT);
            matrices.method_22909();
        }
        vertexCounts.forEach((texture, n) -> {
            if (n[0] >= 4) System.out.println("[render] " + texture + " " + n[0] / 4 + " quads");
        });
    }

    // counts the vertices drawn into one texture
    private record CountingConsumer(int[] count) implements class_4588 {
        public class_4588 method_22912(float x, float y, float z) { count[0]++; return this; }
        public class_4588 method_39415(int argb) { return this; }
        public class_4588 method_22913(float u, float v) { return this; }
        public class_4588 method_22922(int overlay) { return this; }
        public class_4588 method_60803(int light) { return this; }
        public class_4588 method_22914(float x, float y, float z) { return this; }
    }
}
