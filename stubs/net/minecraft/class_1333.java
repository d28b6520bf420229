// Stand-in for net.minecraft.entity.ai.control.LookControl (Minecraft 1.21.1, intermediary class_1333): turns the mob's head, body and
// pitch toward its look target each tick, by at most the given degrees.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private class_1297 target;
    private float maxYaw = 10f, maxPitch = 40f;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_35111(class_1297 entity) { method_6226(entity, 10f, 40f); }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        this.target = entity;
        this.maxYaw = maxYawChange;
        this.maxPitch = maxPitchChange;
    }

    public void tick() {
        if (target == null) return;
        class_243 from = mob.method_33571(), to = target.method_33571();
        double dx = to.field_1352 - from.field_1352, dy = to.field_1351 - from.field_1351, dz = to.field_1350 - from.field_1350;
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        float head = step(mob.getHeadYaw(), yaw, maxYaw);
        mob.method_5847(head);
        // Turns body and entity yaw with the head at once; Minecraft's look control sets only head
        // yaw and pitch and leaves the body to body control.
        mob.method_36456(head);
        mob.field_6283 = head;
        mob.method_36457(step(mob.method_36455(), pitch, maxPitch));
        target = null;
    }

    private static float step(float from, float to, float max) {
        float delta = ((to - from) % 360f + 540f) % 360f - 180f;
        return from + Math.max(-max, Math.min(max, delta));
    }
}
