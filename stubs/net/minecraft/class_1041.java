// Stand-in for net.minecraft.client.util.Window (Minecraft 1.21.1, intermediary class_1041): the game's real GLFW window (no GL context), 854x480 at scale 2.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.system.MemoryUtil;

public final class class_1041 {
    private final long handle;
    private final int width = 854, height = 480, scaleFactor = 2;
    private int lastX, lastY;
    private int ticksStill; // client ticks since the window last moved
    private boolean moveReported; // GLFW saw a move since the position was last asked

    public class_1041() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not initialise (no display? run under xvfb-run -a)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft 1.21.1", MemoryUtil.NULL, MemoryUtil.NULL);
        if (handle == MemoryUtil.NULL) throw new IllegalStateException("GLFW could not create the game window");
        int[] pos = position();
        lastX = pos[0];
        lastY = pos[1];
        GLFW.glfwSetWindowPosCallback(handle, (w, x, y) -> moveReported = true);
    }

    public long method_4490() { return handle; } // getHandle
    public int getX() { return position()[0]; }
    public int getY() { return position()[1]; }
    public int method_4486() { return width / scaleFactor; } // getScaledWidth
    public int method_4502() { return height / scaleFactor; } // getScaledHeight

    private int[] position() {
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(handle, x, y);
        return new int[] {x[0], y[0]};
    }

    // host: process window events and print the position when it moved
    public void pollPosition() {
        GLFW.glfwPollEvents();
        moveReported = false;
        int[] pos = position();
        if (pos[0] != lastX || pos[1] != lastY) {
            lastX = pos[0];
            lastY = pos[1];
            ticksStill = 0;
            System.out.println("[window] " + lastX + "," + lastY);
        }
    }

    // host: the same after a client tick. Asking where the window is costs a round trip to the X server (nearly all of a
    // tick's time), so a window that has not moved for 100 ticks is asked only when GLFW reports a move, or every 20th tick.
    public void pollPositionAfterTick() {
        if (++ticksStill > 100 && ticksStill % 20 != 0) {
            GLFW.glfwPollEvents();
            if (!moveReported) return;
        }
        pollPosition();
    }

    public void close() {
        org.lwjgl.glfw.Callbacks.glfwFreeCallbacks(handle);
        GLFW.glfwDestroyWindow(handle);
        // GLFW itself stays initialised: the next game in this process opens its window on the same display connection
    }
}
