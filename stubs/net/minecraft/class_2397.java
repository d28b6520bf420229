// Stand-in for net.minecraft.block.LeavesBlock (Minecraft 1.21.1, intermediary class_2397): leaves with their "persistent" property.
package net.minecraft;

import java.util.List;

public class class_2397 extends class_2248 {
    public static final class_2746 field_11200 = class_2746.of("persistent");

    public class_2397(class_4970.class_2251 settings) { super(settings); }

    @Override
    protected List<Object[]> properties() { return List.<Object[]>of(new Object[]{field_11200, false}); }
}
