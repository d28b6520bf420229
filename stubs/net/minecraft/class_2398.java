// Stand-in for net.minecraft.particle.ParticleTypes (Minecraft 1.21.1, intermediary class_2398): the vanilla particles the mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11251 = new class_2400(class_2960.method_60656("smoke")); // SMOKE
}
