// Stand-in for net.minecraft.block.AbstractBlock (Minecraft 1.21.1, intermediary class_4970): block base with its Settings.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    /** AbstractBlock.Settings: what kind of block this is, as far as the host's world reads it. */
    public static class class_2251 {
        boolean collidable = true;
        boolean opaque = true;
        boolean solid = true;
        boolean fullCube = true;
        boolean air;
        int luminance;
        float hardness;
        float resistance;
        boolean toolRequired;
        class_3620 mapColor = class_3620.field_16009;
        class_2498 sounds = class_2498.field_11544;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }

        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }

        public class_2251 method_29292() { toolRequired = true; return this; }

        public class_2251 method_9634() { collidable = false; opaque = false; solid = false; fullCube = false; return this; }

        /** A see-through full cube (glass, leaves): lets light through. */
        public class_2251 nonOpaque() { opaque = false; return this; }

        /** A thin block (pane, sign, torch): not a full cube. */
        public class_2251 thin() { opaque = false; fullCube = false; return this; }

        public class_2251 luminance(int level) { luminance = level; return this; }

        public class_2251 sounds(class_2498 group) { sounds = group; return this; }

        public class_2251 air() { air = true; return method_9634(); }
    }
}
