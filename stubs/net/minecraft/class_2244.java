// Stand-in for net.minecraft.block.BedBlock (Minecraft 1.21.1, intermediary class_2244): a bed.
package net.minecraft;

/**
 * Unlike the game's bed, this stub creates no bed block entity.
 */
public class class_2244 extends class_2248 {
    public class_2244(class_4970.class_2251 settings) { super(settings); }
}
