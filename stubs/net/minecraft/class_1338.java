// Stand-in for net.minecraft.entity.ai.goal.FleeEntityGoal (Minecraft 1.21.1, intermediary class_1338): registered only; its vanilla behaviour is not rebuilt.
package net.minecraft;

public class class_1338<T extends class_1309> extends class_1352 {
    public class_1338(class_1314 mob, Class<T> fleeFrom, float distance, double slowSpeed, double fastSpeed) { }
}
