// Stand-in for net.minecraft.entity.effect.StatusEffects (Minecraft 1.21.1, intermediary class_1294): the vanilla status effects the mod applies.
package net.minecraft;

/**
 * Only these six effects are created here, as plain class_1291 values; vanilla registers every
 * status effect.
 */
public class class_1294 {
    public static final class_6880<class_1291> field_5909 = register("slowness", false, 0x8BAFE0); // MOVEMENT_SLOWDOWN
    public static final class_6880<class_1291> field_5913 = register("jump_boost", true, 0xFDFF84); // JUMP
    public static final class_6880<class_1291> field_5916 = register("nausea", false, 0x551D4A); // CONFUSION
    public static final class_6880<class_1291> field_5919 = register("blindness", false, 0x1F1F23); // BLINDNESS
    public static final class_6880<class_1291> field_5902 = register("levitation", false, 0xCEFFFF); // LEVITATION
    public static final class_6880<class_1291> field_38092 = register("darkness", false, 0x292721); // DARKNESS

    private static class_6880<class_1291> register(String id, boolean beneficial, int color) {
        return class_7923.STATUS_EFFECT.add(class_5321.method_29179(class_7924.STATUS_EFFECT, class_2960.method_60656(id)),
                new class_1291(beneficial, color));
    }
}
