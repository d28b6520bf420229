// Stand-in for net.minecraft.particle.ParticleEffect (Minecraft 1.21.1, intermediary class_2394): a particle to spawn.
package net.minecraft;

public interface class_2394 {
    /** The particle type's id, e.g. minecraft:smoke. */
    class_2960 getTypeId();
}
