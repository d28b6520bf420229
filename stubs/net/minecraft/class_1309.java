// Stand-in for net.minecraft.entity.LivingEntity (Minecraft 1.21.1, intermediary class_1309): health, attributes from the registered
// defaults, status effects, damage and death, attacks, line of sight.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    public float field_6283;
    private final class_5132 attributes;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, Double> baseOverrides = new LinkedHashMap<>();
    private float health;
    private float movementSpeed;
    private float lastDamageTaken;
    public int timeUntilRegen;
    public int deathTime;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 registered = FabricDefaultAttributeRegistry.get(type);
        this.attributes = registered != null ? registered : defaultAttributes().build();
        this.health = getMaxHealth();
    }

    /** Attributes used when no default container is registered for the type. */
    protected class_5132.class_5133 defaultAttributes() { return createLivingAttributes(); }

    public static class_5132.class_5133 createLivingAttributes() {
        return class_5132.method_26861().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23718, 0.0).method_26868(class_5134.field_23724, 0.0);
    }

    // --- attributes and health ---
    public double getAttributeValue(class_6880<class_1320> attribute) {
        Double base = baseOverrides.get(attribute);
        return base != null ? base : attributes.method_26864(attribute);
    }

    public float getMaxHealth() { return (float) getAttributeValue(class_5134.field_23716); }

    public float getHealth() { return health; }

    /**
     * Always replaces any effect of its type and returns true; Minecraft first checks the entity
     * can take it, merges with an existing one and returns false when nothing changed.
     */
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public boolean method_29504() { return health <= 0; }

    @Override
    public boolean method_5805() { return super.method_5805() && !method_29504(); }

    public void method_6125(float speed) { this.movementSpeed = speed; }

    // --- status effects ---
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }

    public Map<class_6880<class_1291>, class_1293> getActiveStatusEffects() { return effects; }

    // --- damage and death ---
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908() == null || method_37908().field_9236 || method_29504() || isInvulnerable() || amount <= 0) return false;
        if (timeUntilRegen > 10) {
            // still invulnerable from the last hit: only a harder hit counts, by the difference
            if (amount <= lastDamageTaken) return false;
            setHealth(health - (amount - lastDamageTaken));
        } else {
            // Subtracts the raw amount, where Minecraft first reduces it by armor, enchantments,
            // resistance and absorption.
            setHealth(health - amount);
            timeUntilRegen = 20;
        }
        lastDamageTaken = amount;
        class_3414 hurt = method_6011(source);
        if (hurt != null) method_5783(hurt, 1.0f, 1.0f);
        if (method_29504()) method_6078(source);
        return true;
    }

    public void method_6078(class_1282 source) {
        class_3414 death = method_6002();
        if (death != null) method_5783(death, 1.0f, 1.0f);
        // Removes the entity at once; Minecraft keeps a dead living entity until deathTime reaches
        // 20, then removes it.
        if (!isRemoved()) method_5650(class_1297.class_5529.field_26998);
    }

    /**
     * Null here, so nothing plays; Minecraft's living entities default to the generic hurt and
     * death sounds.
     */
    protected class_3414 method_6011(class_1282 source) { return null; }

    protected class_3414 method_6002() { return null; }

    /** A melee hit with this entity's attack damage. */
    public boolean method_6121(class_1297 target) {
        float damage = attributes.method_27306(class_5134.field_23721) ? (float) getAttributeValue(class_5134.field_23721) : 1.0f;
        return target.method_5643(class_1282.mobAttack(this), damage);
    }

    // --- sight and teleport ---
    /** True when a raycast from this entity's eyes to the other's meets no block with collision. */
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571(), to = other.method_33571();
        if (from.method_1025(to) > 128 * 128) return false;
        class_3965 hit = method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        return hit.method_17783() == class_239.class_240.field_1333;
    }

    /** Teleports onto the first block with collision at or below y; fails when there is none within the world. */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        class_1937 world = method_37908();
        class_2338 pos = class_2338.method_49637(x, y, z);
        while (pos.method_10264() > world.method_31607() && !world.method_8320(pos.method_10074()).hasCollision()) pos = pos.method_10074();
        if (pos.method_10264() <= world.method_31607() || world.method_8320(pos).hasCollision()) return false;
        method_5814(x, pos.method_10264(), z);
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (timeUntilRegen > 0) timeUntilRegen--;
        effects.values().removeIf(e -> !e.tickDown());
        if (method_29504() && !isRemoved()) deathTime++;
    }
}
