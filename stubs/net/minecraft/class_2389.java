// Stand-in for net.minecraft.block.PaneBlock (Minecraft 1.21.1, intermediary class_2389): a glass pane.
package net.minecraft;

public class class_2389 extends class_2248 {
    public class_2389(class_4970.class_2251 settings) { super(settings); }
}
