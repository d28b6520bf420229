// Stand-in for net.minecraft.world.biome.Biome (Minecraft 1.21.1, intermediary class_1959): a biome, known by its registry key.
package net.minecraft;

public class class_1959 {
    /**
     * The game keeps these two keys in BiomeKeys, not on Biome.
     */
    public static final class_5321<class_1959> FOREST = class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60656("worldgen/biome")), class_2960.method_60656("forest"));
    public static final class_5321<class_1959> THE_VOID = class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60656("worldgen/biome")), class_2960.method_60656("the_void"));
}
