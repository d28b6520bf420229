// Stand-in for net.minecraft.entity.ai.goal.Goal (Minecraft 1.21.1, intermediary class_1352): a mob goal; kept as registered, not run.
package net.minecraft;

public abstract class class_1352 {
}
