// Stand-in for net.minecraft.block.ChestBlock (Minecraft 1.21.1, intermediary class_2281): a chest with a 27-slot block entity.
package net.minecraft;

/**
 * Unlike the game's chest, these states carry no facing, chest type or waterlogged property.
 */
public class class_2281 extends class_2248 {
    public class_2281(class_4970.class_2251 settings) { super(settings); }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
}
