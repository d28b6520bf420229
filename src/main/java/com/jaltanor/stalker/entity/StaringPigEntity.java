/*
 * Server-side pig that stares at one assigned player and trails them at a distance. Each server
 * tick it is discarded once it is older than 3600 ticks or has no living target, so
 * setTargetPlayer has to be called right after spawning. While it is active, it turns its head
 * toward the target every tick. Every 10 ticks it either paths toward the player at speed 0.6 when
 * more than 11 blocks away, or stops navigating.
 */
package com.jaltanor.stalker.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1452;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class StaringPigEntity extends class_1452 {
    /**
     * Kept only in memory; a null value makes the next server tick discard the pig.
     */
    private class_1657 targetPlayer;
    /**
     * Counts server ticks only, so 3600 is three minutes at 20 ticks per second.
     */
    private int aliveTicks;
    /**
     * Starts at 0, so the first server tick takes it to -1 and makes a movement decision at once.
     */
    private int moveCooldown;

    public StaringPigEntity(class_1299<? extends class_1452> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        this.method_5971();
        this.method_5834(true);
    }

    public static class_5132.class_5133 createStaringPigAttributes() {
        return class_1452.method_26890()
            .method_26868(class_5134.field_23716, 20.0)
            .method_26868(class_5134.field_23719, 0.25)
            .method_26868(class_5134.field_23717, 64.0);
    }

    public void setTargetPlayer(class_1657 player) {
        this.targetPlayer = player;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Client-side copies (field_9236) stop after the superclass update, so the counters and
        // despawning advance only on the server.
        if (this.method_37908().field_9236) return;

        // Auto-despawn after 3 minutes
        aliveTicks++;
        if (aliveTicks > 3600) {
            this.method_31472();
            return;
        }

        // Checked every tick, so a pig whose target died or was never set lasts at most one server
        // tick.
        if (this.targetPlayer == null || !this.targetPlayer.method_5805()) {
            this.method_31472();
            return;
        }

        // Keep looking at player
        this.method_5988().method_6226(this.targetPlayer, 360.0f, 60.0f);

        // Follow player but don't get too close
        double distance = this.method_5739(this.targetPlayer);

        moveCooldown--;
        // Decrementing before the test gives one decision every 10 ticks: after a reset to 10, it
        // reaches 0 ten ticks later.
        if (moveCooldown <= 0) {
            moveCooldown = 10;

            // Keep distance - don't get too close
            if (distance > 11.0) {
                // Move closer
                this.method_5942().method_6335(this.targetPlayer, 0.6);
            } else {
                // Within 11 blocks navigation is only cleared, so the pig halts and keeps staring
                // but never backs away.
                this.method_5942().method_6340();
            }
        }
    }
}
