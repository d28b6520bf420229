// Stand-in for net.minecraft.sound.BlockSoundGroup (Minecraft 1.21.1, intermediary class_2498): the sounds a block makes.
package net.minecraft;

/**
 * Only the place sound can be read back here; the game also has getters for the break, step, hit
 * and fall sounds.
 */
public class class_2498 {
    public static final class_2498 field_11547 = new class_2498(1.0F, 1.0F, "wood"); // WOOD
    public static final class_2498 field_11529 = new class_2498(1.0F, 1.0F, "gravel"); // GRAVEL
    public static final class_2498 field_11535 = new class_2498(1.0F, 1.0F, "grass"); // GRASS
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F, "stone"); // STONE
    public static final class_2498 field_11537 = new class_2498(1.0F, 1.0F, sound("block.glass.break"), // GLASS
            sound("block.stone.step"), sound("block.stone.place"), sound("block.stone.hit"), sound("block.stone.fall"));
    public static final class_2498 field_11526 = new class_2498(1.0F, 1.0F, "sand"); // SAND
    public static final class_2498 field_11533 = new class_2498(1.0F, 1.5F, "metal"); // METAL

    public final float volume;
    public final float pitch;
    private final class_3414 breakSound, stepSound, placeSound, hitSound, fallSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
                      class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private class_2498(float volume, float pitch, String material) {
        this(volume, pitch, sound("block." + material + ".break"), sound("block." + material + ".step"),
                sound("block." + material + ".place"), sound("block." + material + ".hit"), sound("block." + material + ".fall"));
    }

    private static class_3414 sound(String id) {
        return class_3414.method_47908(class_2960.method_60656(id));
    }

    public float getVolume() { return volume; }

    public float getPitch() { return pitch; }

    public class_3414 method_10598() { return placeSound; } // getPlaceSound
}
