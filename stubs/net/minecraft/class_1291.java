// Stand-in for net.minecraft.entity.effect.StatusEffect (Minecraft 1.21.1, intermediary class_1291): a kind of status effect.
package net.minecraft;

public class class_1291 {
    private final boolean beneficial;
    private final int color;

    public class_1291(boolean beneficial, int color) {
        this.beneficial = beneficial;
        this.color = color;
    }

    public int getColor() { return color; }

    public String getTranslationKey() {
        class_2960 id = class_7923.STATUS_EFFECT.method_10221(this);
        // An unregistered effect gives effect.unregistered here, where vanilla's key is
        // effect.unregistered_sadface.
        return id == null ? "effect.unregistered" : id.toTranslationKey("effect");
    }
}
