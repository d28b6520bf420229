// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.21.1): holds the shader fog state (no GPU).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static float fogStart, fogEnd = 1f;
    private static final float[] fogColor = {0f, 0f, 0f, 1f};

    private RenderSystem() {}

    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
    public static void setShaderFogColor(float r, float g, float b) { setShaderFogColor(r, g, b, 1f); }
    public static void setShaderFogColor(float r, float g, float b, float a) {
        fogColor[0] = r; fogColor[1] = g; fogColor[2] = b; fogColor[3] = a;
    }
    public static float getShaderFogEnd() { return fogEnd; }

    // host: one line describing the fog, compared frame to frame
    public static String fogState() {
        return "start=" + fogStart + " end=" + fogEnd + " color=" + fogColor[0] + "," + fogColor[1] + "," + fogColor[2];
    }
}
