// Stand-in for net.minecraft.registry.Registries (Minecraft 1.21.1, intermediary class_7923): the game's registries (vanilla entries are added by Blocks/Items/EntityType/SoundEvents/...).
package net.minecraft;

public final class class_7923 {
    private class_7923() {
    }

    public static final class_2378<class_3414> field_41172 = new class_2378.Simple<>(class_7924.SOUND_EVENT); // SOUND_EVENT
    public static final class_7922<class_2248> field_41175 = new class_7922.Defaulted<>(class_7924.BLOCK, class_2960.method_60656("air")); // BLOCK
    public static final class_7922<class_1299<?>> field_41177 = new class_7922.Defaulted<>(class_7924.ENTITY_TYPE, class_2960.method_60656("pig")); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = new class_7922.Defaulted<>(class_7924.ITEM, class_2960.method_60656("air")); // ITEM
    public static final class_2378<class_1291> STATUS_EFFECT = new class_2378.Simple<>(class_7924.STATUS_EFFECT);
    public static final class_2378<class_1320> ATTRIBUTE = new class_2378.Simple<>(class_7924.ATTRIBUTE);
}
