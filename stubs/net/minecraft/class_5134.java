// Stand-in for net.minecraft.entity.attribute.EntityAttributes (Minecraft 1.21.1, intermediary class_5134): the vanilla attributes with their defaults.
package net.minecraft;

/**
 * Only six vanilla attributes, each built from an id and a default alone, without the bounds that
 * Minecraft's clamped attributes carry.
 */
public class class_5134 {
    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0); // ARMOR
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0); // ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0); // FOLLOW_RANGE
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0); // KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0); // MAX_HEALTH
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7); // MOVEMENT_SPEED

    private static class_6880<class_1320> register(String id, double fallback) {
        return class_7923.ATTRIBUTE.add(class_5321.method_29179(class_7924.ATTRIBUTE, class_2960.method_60656(id)),
                new class_1320("attribute.name." + id, fallback));
    }
}
