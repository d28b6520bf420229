// Stand-in for net.minecraft.entity.player.PlayerEntity (Minecraft 1.21.1, intermediary class_1657): name, inventory, messages, item drops, its hurt sound.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    @Override
    protected class_5132.class_5133 defaultAttributes() {
        return class_1309.createLivingAttributes().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1);
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public String getNameString() { return name; }

    public class_1661 method_31548() { return inventory; }

    public abstract boolean method_7337();

    @Override
    public float getStandingEyeHeight() { return 1.62f; }

    public void method_7353(class_2561 message, boolean overlay) { }

    /** Throws the stack in front of the player as an item entity. */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) return null;
        class_243 look = method_5828(1f);
        class_1542 drop = new class_1542(method_37908(), method_23317() + look.field_1352, method_23318() + 1.3, method_23321() + look.field_1350, stack);
        drop.method_6988();
        method_37908().method_8649(drop);
        return drop;
    }

    @Override
    public class_3419 method_5634() { return class_3419.field_15248; }

    private static final class_3414 HURT = class_3414.method_47908(class_2960.method_60656("entity.player.hurt"));

    /**
     * Always the plain player hurt sound, whereas Minecraft picks drowning, burning, freezing or
     * berry-bush variants from the damage source.
     */
    @Override
    protected class_3414 method_6011(class_1282 source) { return HURT; }

    @Override
    public void method_5773() {
        if (method_29504()) {
            deathTime++;
            return;
        }
        if (timeUntilRegen > 0) timeUntilRegen--;
        for (var e : new java.util.ArrayList<>(getActiveStatusEffects().values())) if (!e.tickDown()) getActiveStatusEffects().remove(e.method_5579());
    }
}
