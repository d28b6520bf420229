// Stand-in for net.minecraft.client.render.BackgroundRenderer (Minecraft 1.21.1, intermediary class_758): sets the fog range and colour.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    public enum class_4596 { field_20945, field_20946 } // FOG_SKY, FOG_TERRAIN

    public static void method_3211(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
        float start, end;
        // Sky fog is checked before thick fog here, the reverse of Minecraft, and submersion and
        // blindness are ignored.
        if (fogType == class_4596.field_20945) {
            start = 0f;
            end = viewDistance;
        } else if (thickFog) {
            start = viewDistance * 0.05f;
            end = Math.min(viewDistance, 192f) * 0.5f;
        } else {
            start = viewDistance - Math.max(4f, Math.min(viewDistance / 10f, 64f));
            end = viewDistance;
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
        RenderSystem.setShaderFogColor(0.75f, 0.85f, 1.0f);
    }
}
