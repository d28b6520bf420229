// Stand-in for net.minecraft.entity.Entity (Minecraft 1.21.1, intermediary class_1297): position, rotation, velocity, world,
// data tracker, tags and removal; tick applies velocity with a plain gravity that stops on solid ground.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    public int field_6012;
    public float field_6017;

    private final class_1299<?> type;
    private class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    protected float headYaw;
    private class_243 velocity = class_243.field_1353;
    private UUID uuid = UUID.randomUUID();
    private class_5529 removalReason;
    private class_2561 customName;
    private boolean customNameVisible, noGravity, glowing, invulnerable;
    private final Set<String> commandTags = new HashSet<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56913();
    }

    protected void method_5693(class_2945.class_9222 builder) { }

    // --- identity and world ---
    public class_1299<?> method_5864() { return type; }

    public UUID method_5667() { return uuid; }

    public void setUuid(UUID uuid) { this.uuid = uuid; }

    public class_1937 method_37908() { return world; }

    public void setWorld(class_1937 world) { this.world = world; }

    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }

    public class_5819 method_59922() { return field_5974; }

    // --- position and rotation ---
    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    public int method_31478() { return class_2338.method_49637(x, y, z).method_10264(); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void refreshPositionAndAngles(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = Math.max(-90f, Math.min(90f, pitch)); }

    public void method_5847(float headYaw) { this.headYaw = headYaw; }

    public float getHeadYaw() { return headYaw; }

    public float method_17682() { return type.getHeight(); }

    public float getWidth() { return type.getWidth(); }

    public float getStandingEyeHeight() { return method_17682() * 0.85f; }

    public class_243 method_33571() { return new class_243(x, y + getStandingEyeHeight(), z); }

    /** The look direction from yaw and pitch, as vanilla computes it. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored; vanilla interpolates from the previous pitch and yaw.
        float p = pitch * 0.017453292f, yw = -yaw * 0.017453292f;
        float h = (float) Math.cos(yw), i = (float) Math.sin(yw), j = (float) Math.cos(p), k = (float) Math.sin(p);
        return new class_243(i * j, -k, h * j);
    }

    public class_2350 method_5735() {
        int quarter = Math.floorMod(Math.round(yaw / 90f), 4);
        return new class_2350[]{class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[quarter];
    }

    public class_238 method_5829() {
        double w = getWidth() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public class_238 method_5830() { return method_5829().method_1014(0.5); }

    public double method_5858(class_1297 other) { return method_19538().method_1025(other.method_19538()); }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    /** Turns to face a point from the eyes (EYES) or the feet (FEET). */
    public void method_5702(class_2183.class_2184 anchor, class_243 target) {
        class_243 from = anchor == class_2183.class_2184.field_9851 ? method_33571() : method_19538();
        double dx = target.field_1352 - from.field_1352, dy = target.field_1351 - from.field_1351, dz = target.field_1350 - from.field_1350;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        method_36457((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        // Yaw is left unwrapped, in (-270, 90], where vanilla wraps it to -180..180; dx -1, dz
        // -0.001 gives about -270.
        method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        method_5847(method_36454());
    }

    // --- motion ---
    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean isOnGround() {
        return world != null && world.method_8320(class_2338.method_49637(x, y - 0.01, z)).hasCollision();
    }

    /** One tick: velocity moves the entity; without noGravity it falls until it stands on a block with collision. */
    public void method_5773() {
        double vy = velocity.field_1351;
        // Vanilla Entity.tick moves nothing; here each tick moves the entity, with gravity 0.08,
        // drag 0.98 down and 0.6 across, and isOnGround samples one block instead of collisions.
        // From rest at y 66.0 over air: vy -0.08, y 65.92, field_6017 0.08.
        if (!noGravity) vy = isOnGround() && vy <= 0 ? 0 : vy - 0.08;
        double nx = x + velocity.field_1352, ny = y + vy, nz = z + velocity.field_1350;
        if (!noGravity && vy < 0) {
            class_2338 below = class_2338.method_49637(nx, ny, nz);
            for (int by = class_2338.method_49637(nx, y, nz).method_10264(); by >= below.method_10264(); by--) {
                class_2338 p = new class_2338(below.method_10263(), by, below.method_10260());
                if (world.method_8320(p).hasCollision()) {
                    ny = by + 1;
                    vy = 0;
                    field_6017 = 0;
                    break;
                }
            }
            if (vy < 0) field_6017 -= (float) vy;
        }
        method_5814(nx, ny, nz);
        velocity = new class_243(velocity.field_1352 * 0.6, vy * 0.98, velocity.field_1350 * 0.6);
        if (velocity.method_1033() < 0.003) velocity = new class_243(0, velocity.field_1351, 0);
    }

    public boolean method_32314() { return false; }

    public boolean method_5675() { return true; }

    public boolean method_5810() { return true; }

    // --- removal ---
    public boolean method_5805() { return removalReason == null; }

    public boolean isRemoved() { return removalReason != null; }

    public class_5529 getRemovalReason() { return removalReason; }

    public void method_5650(class_5529 reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (world != null) world.removeEntity(this, reason);
    }

    public void method_31472() { method_5650(class_5529.field_26999); }

    public void method_5982() { }

    public boolean method_5640(double distance) {
        double d = (getWidth() * 2 + method_17682()) / 3.0 * 64.0;
        return distance < d * d;
    }

    // --- names, tags, flags ---
    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471(type.getTranslationKey());
    }

    public boolean method_16914() { return customName != null; }

    public void method_5665(class_2561 name) { this.customName = name; }

    public void method_5880(boolean visible) { this.customNameVisible = visible; }

    public Set<String> method_5752() { return commandTags; }

    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    public void method_5834(boolean glowing) { this.glowing = glowing; }

    public boolean isGlowing() { return glowing; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerable() { return invulnerable; }

    public boolean method_7325() { return false; }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    // --- sound, items, teleport ---
    public class_3419 method_5634() { return class_3419.field_15254; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // There is no silent flag: unlike vanilla, a set world always gets the sound.
        if (world != null) world.playSoundAt(null, x, y, z, sound, method_5634(), volume, pitch);
    }

    public class_1542 method_5706(class_1935 item) { return method_5775(new class_1799(item)); }

    public class_1542 method_5775(class_1799 stack) {
        // Vanilla returns null on a client world; this drops the item on either side.
        if (stack.isEmpty() || world == null) return null;
        class_1542 drop = new class_1542(world, x, y, z, stack);
        drop.method_6988();
        world.method_8649(drop);
        return drop;
    }

    /** Moves to the target's world and position, then runs its post-teleport action. */
    public class_1297 method_5731(class_5454 target) {
        // Vanilla crosses worlds by creating a copy there and removing this one; here the same
        // object is moved and returned.
        if (target.world() != world && world != null) world.detachEntity(this);
        refreshPositionAndAngles(target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
        method_18799(target.velocity());
        if (target.world() != world) {
            world = target.world();
            world.attachEntity(this);
        }
        if (target.postDimensionTransition() != null) target.postDimensionTransition().onTransition(this);
        return this;
    }

    // --- saving ---
    protected void method_5652(class_2487 nbt) { }

    protected void method_5749(class_2487 nbt) { }

    /** Entity.writeNbt: what a world save keeps of it, the type's id, position, rotation and custom name, then its own data. */
    public class_2487 writeNbt(class_2487 nbt) {
        // Vanilla keeps Pos, Motion and Rotation lists, the UUID and the name as JSON text; here
        // flat X, Y, Z, Yaw, Pitch and the plain name string, so styling is lost.
        nbt.putString("id", type.getId().toString());
        nbt.putDouble("X", x);
        nbt.putDouble("Y", y);
        nbt.putDouble("Z", z);
        nbt.putDouble("Yaw", yaw);
        nbt.putDouble("Pitch", pitch);
        if (customName != null) nbt.putString("CustomName", customName.getString());
        method_5652(nbt);
        return nbt;
    }

    /** Entity.readNbt: takes back what writeNbt wrote. */
    public void readNbt(class_2487 nbt) {
        refreshPositionAndAngles(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"), (float) nbt.getDouble("Yaw"), (float) nbt.getDouble("Pitch"));
        headYaw = yaw;
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.getString("CustomName"));
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s '%s' at %.2f %.2f %.2f", type.getId(), method_5477().getString().replaceAll("§.", ""), x, y, z);
    }

    /** Entity.RemovalReason. */
    public enum class_5529 {
        field_26998("killed"),
        field_26999("discarded"),
        field_27000("unloaded to chunk"),
        field_27001("unloaded with player"),
        field_27002("changed dimension");

        private final String label;

        class_5529(String label) { this.label = label; }

        @Override
        public String toString() { return label; }
    }
}
