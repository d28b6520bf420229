/*
 * Defines a mob that, on each tick where the world's field_9236 flag is unset, counts its own age
 * and calls method_31472 either once the age passes 300 or once it is within 5.0 of the player
 * given to setTargetPlayer. Until then, it keeps its look control aimed at that player. Without a
 * target, only the age limit applies.
 */
package com.jaltanor.stalker.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class MemoryEntity extends class_1588 {
    private class_1657 targetPlayer;
    /**
     * Increments once per counted tick, so removal happens on the 301st, because the test is
     * strictly greater than 300.
     */
    private int aliveTicks = 0;

    public MemoryEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        this.method_5971();
    }

    public static class_5132.class_5133 createMemoryAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 24.0)
                .method_26868(class_5134.field_23719, 0.12)
                .method_26868(class_5134.field_23717, 32.0);
    }

    public void setTargetPlayer(class_1657 player) {
        this.targetPlayer = player;
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1379(this, 0.8, 15));
        this.field_6201.method_6277(1, new class_1376(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;
        this.aliveTicks++;
        if (this.aliveTicks > 300) {
            this.method_31472();
            return;
        }
        // Runs after the age check, so an expired entity is removed whatever its distance; either
        // removal returns before the look update.
        if (this.targetPlayer != null && this.method_5739(this.targetPlayer) < 5.0) {
            this.method_31472();
            return;
        }
        if (this.targetPlayer != null) {
            this.method_5988().method_6226(this.targetPlayer, 30.0f, 30.0f);
        }
    }
}
