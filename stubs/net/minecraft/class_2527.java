// Stand-in for net.minecraft.block.TorchBlock (Minecraft 1.21.1, intermediary class_2527): a torch (wall torches too).
package net.minecraft;

public class class_2527 extends class_2248 {
    public class_2527(class_4970.class_2251 settings) { super(settings); }
}
