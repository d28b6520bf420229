package com.jaltanor.stalker;

import com.jaltanor.stalker.config.ModConfig;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * Shakes the game window itself: while started, every tick moves it a few pixels around where it was,
 * scaled by the screen shake multiplier, only when window shake is enabled. stop() puts it back.
 */
@Environment(EnvType.CLIENT)
public class WindowShakeEffect {
    private static final Random RANDOM = new Random();
    private static final int BASE_PIXELS = 4;

    private static boolean active = false;
    private static long window = 0L;
    private static int originX = 0;
    private static int originY = 0;

    public static void start() {
        if (active) return;
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) return;
        window = client.method_22683().method_4490();
        int[] x = new int[1];
        int[] y = new int[1];
        GLFW.glfwGetWindowPos(window, x, y);
        originX = x[0];
        originY = y[0];
        active = true;
    }

    public static void stop() {
        if (!active) return;
        active = false;
        GLFW.glfwSetWindowPos(window, originX, originY);
    }

    public static void tick() {
        if (!active || !ModConfig.INSTANCE.windowShakeEnabled) return;
        int pixels = (int) Math.round(BASE_PIXELS * ModConfig.INSTANCE.screenShakeMultiplier);
        if (pixels <= 0) return;
        GLFW.glfwSetWindowPos(window,
                originX + RANDOM.nextInt(pixels * 2 + 1) - pixels,
                originY + RANDOM.nextInt(pixels * 2 + 1) - pixels);
    }
}
