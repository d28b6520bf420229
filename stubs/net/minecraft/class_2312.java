// Stand-in for net.minecraft.block.AbstractRedstoneGateBlock (Minecraft 1.21.1, intermediary class_2312): a repeater or comparator.
package net.minecraft;

public abstract class class_2312 extends class_2248 {
    public class_2312(class_4970.class_2251 settings) { super(settings); }
}
