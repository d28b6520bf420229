// Stand-in for net.minecraft.world.ServerWorldAccess (Minecraft 1.21.1, intermediary class_5425): the world view spawn checks get.
package net.minecraft;

public interface class_5425 extends class_1922 {
    class_1267 method_8407();

    int method_22339(class_2338 pos);
}
