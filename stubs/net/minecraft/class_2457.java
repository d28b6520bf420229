// Stand-in for net.minecraft.block.RedstoneWireBlock (Minecraft 1.21.1, intermediary class_2457): redstone dust.
package net.minecraft;

public class class_2457 extends class_2248 {
    public class_2457(class_4970.class_2251 settings) { super(settings); }
}
