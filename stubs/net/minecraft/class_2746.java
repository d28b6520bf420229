// Stand-in for net.minecraft.state.property.BooleanProperty (Minecraft 1.21.1, intermediary class_2746): a true/false block-state property.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    private class_2746(String name) { super(name); }

    public static class_2746 of(String name) { return new class_2746(name); }

    @Override
    public List<Boolean> getValues() { return List.of(true, false); }

    @Override
    public Boolean parse(String text) { return Boolean.parseBoolean(text); }
}
