// Stand-in for net.minecraft.entity.mob.MobEntity (Minecraft 1.21.1, intermediary class_1308): goals (kept as registered), navigation,
// look control, persistence and the despawn check.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 targetSelector = new class_1355();
    public int field_6194;
    private final class_1408 navigation;
    private final class_1333 lookControl;
    private boolean persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = new class_1408(this);
        this.lookControl = new class_1333(this);
        if (world != null && !world.field_9236) method_5959();
    }

    protected void method_5959() { }

    public static class_5132.class_5133 createMobAttributes() {
        return class_1309.createLivingAttributes().method_26868(class_5134.field_23717, 16.0);
    }

    @Override
    protected class_5132.class_5133 defaultAttributes() { return createMobAttributes(); }

    public class_1408 method_5942() { return navigation; }

    public class_1333 method_5988() { return lookControl; }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    public void method_5971() { persistent = true; }

    public boolean method_5974(double distanceSquared) { return true; }

    /** Vanilla's rule: a mob that is not persistent and may despawn goes when no player is within 128 blocks. */
    @Override
    public void method_5982() {
        // Only the 128-block rule is kept; vanilla also removes, at random, a mob more than 32
        // blocks from any player, resets its despawn counter within 32, and discards mobs
        // disallowed on Peaceful.
        if (persistent || method_37908() == null) return;
        class_1657 player = method_37908().method_18460(this, -1.0);
        if (player == null) return;
        double d = player.method_5858(this);
        if (d > 128 * 128 && method_5974(d)) method_31472();
    }

    protected class_3414 method_5994() { return null; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() != null && !method_37908().field_9236 && !isRemoved()) {
            navigation.tick();
            lookControl.tick();
            method_5982();
        }
    }
}
