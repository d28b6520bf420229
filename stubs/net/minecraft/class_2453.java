// Stand-in for net.minecraft.block.RedstoneLampBlock (Minecraft 1.21.1, intermediary class_2453): a redstone lamp.
package net.minecraft;

/**
 * The game's lamp states carry a lit property; this stub declares none.
 */
public class class_2453 extends class_2248 {
    public class_2453(class_4970.class_2251 settings) { super(settings); }
}
