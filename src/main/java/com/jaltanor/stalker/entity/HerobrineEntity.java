/*
 * Keeps a stationary figure that watches the nearest player and removes itself when approached. On
 * each tick, after the inherited tick logic, the code stops unless the world's field_9236 flag is
 * false. It then repeats the same fixed calls every tick and looks for a player within 10 units. A
 * player closer than 6 units triggers method_31472. Otherwise the entity's angles are set from the
 * vector toward that player.
 */
package com.jaltanor.stalker.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class HerobrineEntity extends class_1588 {

    public HerobrineEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        this.method_5971();
    }

    public static class_5132.class_5133 createHerobrineAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Everything below runs only when the flag is false.
        if (this.method_37908().field_9236) return;

        this.method_5875(false);
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_6125(0);

        // Search radius is 10; a null result skips all turning and removal.
        class_1657 closestPlayer = this.method_37908().method_18460(this, 10);
        if (closestPlayer != null) {
            class_243 lookVector = closestPlayer.method_33571().method_1020(this.method_33571());
            // Example: an offset of (3, 0, 4) gives 5, which is under 6, so the entity is removed.
            double distance = lookVector.method_1033();

            // Vanish once the player comes too close
            if (distance < 6) {
                this.method_31472();
                return;
            }

            // Turn to stare at the player
            this.method_36456((float) Math.toDegrees(Math.atan2(-lookVector.field_1352, lookVector.field_1350)));
            // This must run after the yaw is set so that it passes on the new value.
            this.method_5847(this.method_36454());
            // Distance is at least 6 here, so there is no division by zero, and |dy| ≤ distance
            // keeps asin in range. Example: dy 3 and distance 6 give a pitch of -30.
            this.method_36457((float) Math.toDegrees(-Math.asin(lookVector.field_1351 / distance)));
        }
    }

    /**
     * Skipped under the same flag as the tick.
     */
    public void setLookDirection(class_1657 player) {
        if (this.method_37908().field_9236) return;

        this.method_5988().method_35111(player);
    }

}
