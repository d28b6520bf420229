// Stand-in for net.minecraft.block.SignBlock (Minecraft 1.21.1, intermediary class_2508): a standing sign with a sign block entity.
package net.minecraft;

public class class_2508 extends class_2248 {
    public class_2508(class_4970.class_2251 settings) { super(settings); }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2625(pos, state); }
}
