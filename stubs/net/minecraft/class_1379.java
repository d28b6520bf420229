// Stand-in for net.minecraft.entity.ai.goal.WanderAroundGoal (Minecraft 1.21.1, intermediary class_1379): registered only; its vanilla behaviour is not rebuilt.
package net.minecraft;

public class class_1379 extends class_1352 {
    public class_1379(class_1314 mob, double speed, int chance) { }
}
