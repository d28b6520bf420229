// Stand-in for net.minecraft.entity.projectile.ProjectileEntity (Minecraft 1.21.1, intermediary class_1676): arrows and the like.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }
}
