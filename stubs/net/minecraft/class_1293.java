// Stand-in for net.minecraft.entity.effect.StatusEffectInstance (Minecraft 1.21.1, intermediary class_1293): an effect on an entity with its duration and level.
package net.minecraft;

public class class_1293 {
    public static final int INFINITE = -1;
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> effect) {
        this(effect, 0, 0);
    }

    public class_1293(class_6880<class_1291> effect, int duration) {
        this(effect, duration, 0);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() { return type; } // getEffectType

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    public boolean isInfinite() { return duration == INFINITE; }

    /** One tick passes; false once the effect has run out. */
    public boolean tickDown() {
        // Only counts down (INFINITE stays as it is); vanilla's per-tick update also applies the
        // effect to its entity.
        if (isInfinite()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        // Prints the id, not vanilla's translation key, and leaves out vanilla's particle and icon
        // flags.
        String name = type.getIdAsString() + (amplifier > 0 ? " x " + (amplifier + 1) : "");
        return name + ", Duration: " + (isInfinite() ? "infinite" : duration);
    }
}
