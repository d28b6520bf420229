// Stand-in for net.minecraft.sound.SoundEvents (Minecraft 1.21.1, intermediary class_3417): the vanilla sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14541 = register("block.wooden_door.close"); // WOODEN_DOOR_CLOSE
    public static final class_3414 field_14664 = register("block.wooden_door.open"); // WOODEN_DOOR_OPEN
    public static final class_3414 field_15102 = register("block.fire.extinguish"); // FIRE_EXTINGUISH
    public static final class_3414 field_15211 = register("block.gravel.break"); // GRAVEL_BREAK
    public static final class_3414 field_15222 = register("entity.generic.extinguish_fire"); // GENERIC_EXTINGUISH_FIRE

    private static class_3414 register(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }
}
