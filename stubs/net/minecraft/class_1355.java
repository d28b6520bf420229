// Stand-in for net.minecraft.entity.ai.goal.GoalSelector (Minecraft 1.21.1, intermediary class_1355): the goals a mob registered, by priority.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1355 {
    private final List<Object[]> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) { goals.add(new Object[]{priority, goal}); }
}
