// Stand-in for net.minecraft.entity.ai.pathing.EntityNavigation (Minecraft 1.21.1, intermediary class_1408): moves the mob straight
// toward a position or an entity over the ground (stepping up one block), with no pathfinding, at vanilla's walking pace for `speed`.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 targetPos;
    private class_1297 targetEntity;
    private double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetPos = new class_243(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        targetPos = null;
        targetEntity = null;
    }

    /** The move control gives the mob h = speed x MOVEMENT_SPEED as its movement speed and forward input (scaled by 0.98 and capped
     *  at 1), so on ground (friction 0.6 x 0.91) it settles at that acceleration / (1 - 0.546) blocks a tick: ~2.16 h^2. */
    private double blocksPerTick() {
        double h = speed * mob.getAttributeValue(class_5134.field_23719);
        return Math.min(0.98 * h, 1.0) * h / (1 - 0.6 * 0.91);
    }

    public void tick() {
        class_243 goal = targetEntity != null ? (targetEntity.isRemoved() ? null : targetEntity.method_19538()) : targetPos;
        if (goal == null) {
            method_6340();
            return;
        }
        double dx = goal.field_1352 - mob.method_23317(), dz = goal.field_1350 - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? mob.getWidth() / 2 + targetEntity.getWidth() / 2 + 0.5 : 0.1;
        if (dist <= reach) {
            if (targetEntity == null) method_6340();
            return;
        }
        double step = Math.min(blocksPerTick(), dist - (targetEntity != null ? reach : 0));
        double nx = mob.method_23317() + dx / dist * step, nz = mob.method_23321() + dz / dist * step;
        double y = mob.method_23318();
        class_1937 world = mob.method_37908();
        class_2338 feet = class_2338.method_49637(nx, y, nz);
        if (world.method_8320(feet).hasCollision()) {
            if (world.method_8320(feet.method_10084()).hasCollision() || world.method_8320(feet.method_10086(2)).hasCollision()) {
                method_6340();
                return;
            }
            y = feet.method_10264() + 1;
        }
        mob.method_5814(nx, y, nz);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        mob.method_36456(yaw);
        mob.field_6283 = yaw;
    }
}
