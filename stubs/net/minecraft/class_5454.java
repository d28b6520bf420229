// Stand-in for net.minecraft.world.TeleportTarget (Minecraft 1.21.1, intermediary class_5454): where a teleport goes, and what runs after it.
package net.minecraft;

public record class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, class_9823 postDimensionTransition) {
    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
