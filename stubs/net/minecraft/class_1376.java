// Stand-in for net.minecraft.entity.ai.goal.LookAroundGoal (Minecraft 1.21.1, intermediary class_1376): registered only; its vanilla behaviour is not rebuilt.
package net.minecraft;

public class class_1376 extends class_1352 {
    public class_1376(class_1308 mob) { }
}
