// Stand-in for net.minecraft.client.render.entity.model.EntityModelLayers (Minecraft 1.21.1, intermediary class_5602): the vanilla layers the mod uses.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27621 = new class_5601(class_2960.method_60656("pig"), "main"); // PIG
}
