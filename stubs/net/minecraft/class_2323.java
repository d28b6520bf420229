// Stand-in for net.minecraft.block.DoorBlock (Minecraft 1.21.1, intermediary class_2323): a door with its "open" property.
package net.minecraft;

import java.util.List;

public class class_2323 extends class_2248 {
    public static final class_2746 field_10945 = class_2746.of("open");

    public class_2323(class_4970.class_2251 settings) { super(settings); }

    /**
     * Only "open" is declared; the game's door states also carry facing, half, hinge and powered.
     */
    @Override
    protected List<Object[]> properties() { return List.<Object[]>of(new Object[]{field_10945, false}); }
}
