// Stand-in for net.minecraft.block.Block (Minecraft 1.21.1, intermediary class_2248): a block type with its default state and properties.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        this.defaultState = new class_2680(this, properties());
    }

    /** The properties this block's states carry, with their default values. */
    protected List<Object[]> properties() { return List.of(); }

    public class_2680 method_9564() { return defaultState; }

    public float method_9520() { return settings.resistance; }

    /** The block entity a placed state of this block carries, or null. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return null; }

    @Override
    public class_1792 method_8389() { return class_1802.fromBlock(this); }

    public class_2960 getId() { return class_7923.field_41175.method_10221(this); }

    @Override
    public String toString() { return "Block{" + getId() + "}"; }
}
