/*
 * Server-side logic for a locust that first stands still watching one player, then chases that
 * player and finally removes itself. Each tick removes it once the target is missing or dead, or
 * once its lifetime limit has passed. Otherwise tickObserve holds it frozen until the player has
 * looked at it for more than 40 ticks or 100 ticks go by, and tickChase then steers it at the
 * player, breaks blocks and plays sounds. Catching the player, running out of time, dying or being
 * removed stops the client overlay and the footstep sound and runs the return task. That task is
 * wrapped so it fires at most once, and the brutal catch path clears it and queues the overworld
 * return and a crash instead. setLookTarget must be called before the first server tick, because a
 * null target removes the entity at once.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.StalkerWorldState;
import com.jaltanor.stalker.config.ModConfig;
import com.jaltanor.stalker.network.LocustChaseS2CPayload;
import com.jaltanor.stalker.network.ObserverCatchS2CPayload;
import com.jaltanor.stalker.registration.ModSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/**
 * LocustObservationEntity (AI / Logic only).
 * Stands still until the player looks at it for 2s, or 5s pass, then chases, breaking blocks.
 * Catching the player or running out of chase time runs the return task.
 * In brutal mode catching the player returns them to the Overworld and schedules a crash.
 */
public class LocustObservationEntity extends class_1588 {

    /**
     * The only player this locust reacts to. If it is null or not alive, the next server tick
     * removes the entity.
     */
    private class_1657 lookTarget;
    private Runnable     returnTask;
    /**
     * Counts every server tick that has a live target, in both phases. It is the only time limit
     * on a brutal chase, because brutal skips the configured duration check.
     */
    private int          aliveTicks;

    // Footsteps
    private int     footstepTicks;
    /**
     * Counts only the ticks where isPlayerLookingAtMe was true and is never reset, so the looking
     * need not be continuous.
     */
    private int     lookTicks;
    private int     observeTicks;
    /**
     * Phase flag that is never set back to false. setBrutal sets it directly, so brutal locusts
     * never observe.
     */
    private boolean isChasing;
    /**
     * Also gates catching: no catch counts until this passes 80.
     */
    private int     chaseTicks;
    private boolean brutal;
    /**
     * Horizontal speed per tick, used only when brutal; a non-brutal chase uses a fixed 0.4.
     */
    private double  brutalSpeed  = 0.5;
    /**
     * When set, brutal movement has no vertical part, and the height is held near y = 1.0.
     */
    private boolean lockHeight   = false;
    private boolean growlEnabled = true;
    private boolean footstepsEnabled = true;
    private int     growlTicks;

    // ── Constants ─────────────────────────────────────────────────────────────
    private static final int    OBSERVE_LOOK_TICKS = 40; // 2s — trigger while player looks at it
    private static final int    OBSERVE_AUTO_TICKS = 100; // 5s auto-chase
    private static final int    CHASE_DURATION = 600; // 30s
    /**
     * 900 ticks counted from the first server tick, so this covers observation and chase together.
     */
    private static final int    MAX_ALIVE_TICKS = CHASE_DURATION + 300; // 45s
    private static final int    FOOTSTEP_INTERVAL  = 95;  // ~4.75s per step
    private static final int    GROWL_INTERVAL     = 16;  // ~0.8s per growl

    public LocustObservationEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        method_5971();
    }

    public static class_5132.class_5133 createObservationAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716,      24.0)
                .method_26868(class_5134.field_23719,  0.30)
                .method_26868(class_5134.field_23717,   64.0);
    }

    public void setLookTarget(class_1657 player) {
        this.lookTarget = player;
    }

    public class_1657 getLookTarget() { return lookTarget; }

    // Task run (once) when the locust goes away
    public void setReturnTask(Runnable returnTask) {
        // Clears the field before running the task. Tick, death and removal paths all check
        // returnTask != null, so the task runs at most once, and a task that throws is not
        // retried.
        this.returnTask = returnTask == null ? null : () -> { this.returnTask = null; returnTask.run(); };
    }

    public void setBrutal(boolean brutal) {
        this.brutal = brutal;
        // Brutal locusts start the chase with a fresh chaseTicks count and skip observation,
        // including its first footstep and its overlay-start payload.
        if (brutal) {
            this.isChasing  = true;
            this.chaseTicks = 0;
            method_5875(true);
        }
    }

    public void setGrowlEnabled(boolean enabled) { this.growlEnabled = enabled; }
    public void setFootstepsEnabled(boolean enabled) { this.footstepsEnabled = enabled; }

    public void setBrutalSpeed(double speed) { this.brutalSpeed = speed; }
    public void setLockHeight(boolean lock) { this.lockHeight = lock; }

    @Override
    public void method_5773() {
        super.method_5773();
        // The rest of the tick sends server-to-player packets, so it is skipped whenever the
        // world's field_9236 is set.
        if (this.method_37908().field_9236) return;
        // Cleanup order, used on every exit path: stop the overlay, stop the footsteps, run the
        // return task, and remove the entity last.
        if (lookTarget == null || !lookTarget.method_5805()) {
            stopOverlay();
            stopFootstepSound();
            if (returnTask != null) returnTask.run();
            method_31472();
            return;
        }

        aliveTicks++;
        // With no catch, a brutal locust is removed on its 901st counted tick.
        if (aliveTicks > MAX_ALIVE_TICKS) {
            stopOverlay();
            stopFootstepSound();
            if (returnTask != null) returnTask.run();
            method_31472();
            return;
        }

        if (isChasing) {
            tickChase();
        } else {
            tickObserve();
        }
    }

    /**
     * Runs every tick until the chase starts. Navigation is stopped and velocity is zeroed each
     * time, so the locust stays frozen.
     */
    private void tickObserve() {
        // Stand still
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_6125(0f);

        observeTicks++;

        // Check if player is looking at us
        boolean looking = isPlayerLookingAtMe(lookTarget);
        if (looking) {
            lookTicks++;
        }

        // Start chasing if:
        // 1. Player looked at it for OBSERVE_LOOK_TICKS (2s), OR
        // 2. Watched for OBSERVE_AUTO_TICKS (5s) regardless of looking
        if (lookTicks > OBSERVE_LOOK_TICKS || observeTicks > OBSERVE_AUTO_TICKS) {
            // Either condition starts the chase. For example, a player who looks for 30 ticks and
            // then away for 71 triggers it by the 100-tick timer on the 101st observe tick.
            isChasing     = true;
            // After this reset, the next footstep comes FOOTSTEP_INTERVAL (95) ticks after this
            // opening one.
            footstepTicks = 0;
            // This opening footstep plays even when footsteps are disabled, because only the
            // interval sound checks footstepsEnabled.
            playFootstepSound();
            // Tell the player client to start overlay
            if (lookTarget instanceof class_3222 sp) {
                ServerPlayNetworking.send(sp, new LocustChaseS2CPayload(true));
            }
        }
    }

    /**
     * Each chase tick follows a fixed order: sounds, look and distance, catch check, block
     * breaking, movement, then the non-brutal timeout.
     */
    private void tickChase() {
        chaseTicks++;

        // Footstep sound
        footstepTicks++;
        if (footstepTicks >= FOOTSTEP_INTERVAL) {
            footstepTicks = 0;
            // The counter still resets while footsteps are disabled, so turning them back on keeps
            // the same 95-tick rhythm.
            if (footstepsEnabled) playFootstepSound();
        }
        // Growl/rumble
        growlTicks++;
        if (growlTicks >= GROWL_INTERVAL) {
            growlTicks = 0;
            if (growlEnabled) playGrowlSound();
        }

        // Chase player
        this.method_5988().method_6226(lookTarget, 360f, 60f);
        double dx   = lookTarget.method_23317() - method_23317();
        double dz   = lookTarget.method_23321() - method_23321();
        // Horizontal distance only, so a height difference never prevents a catch.
        double dist = Math.sqrt(dx * dx + dz * dz);

        // A catch needs the distance under 1.0 (2.0 when brutal), more than 80 chase ticks, and a
        // server player target. A locust 1.5 blocks away therefore catches only in brutal mode.
        double catchDist = brutal ? 2.0 : 1.0;
        if (dist < catchDist && chaseTicks > 80 && lookTarget instanceof class_3222 sp) {
            // Caught the player
            if (brutal) {
                // When ObserverDimensionHandler reports the player at the escape, a brutal catch
                // ends like a normal one and sends no catch payload.
                if (ObserverDimensionHandler.isPlayerAtEscape(sp)) {
                    // Player survived — remove locust, no crash
                    stopOverlay();
                    stopFootstepSound();
                    if (returnTask != null) returnTask.run();
                    method_31472();
                    return;
                }
                // Caught → return to Overworld, save and schedule crash
                stopOverlay();
                stopFootstepSound();
                ServerPlayNetworking.send(sp, new ObserverCatchS2CPayload(true));
                MinecraftServer server = method_5682();
                if (server != null) {
                    // The four steps are queued one by one on the server executor and run after
                    // this tick in this order. They are: leaving the observer dimension, leaving
                    // the dream-core dimension, the server call with false, true, false, and
                    // scheduling the crash in world state.
                    server.execute(() -> ObserverDimensionHandler.returnToOverworld(sp));
                    server.execute(() -> DreamCoreDimensionHandler.returnToOverworld(sp));
                    server.execute(() -> server.method_39218(false, true, false));
                    server.execute(() -> StalkerWorldState.getServerState(server).scheduleObserverCrash());
                }
                // Dropping the task here means nothing later can run it; this path replaces the
                // return task.
                returnTask = null;
                method_31472();
                return;
            } else {
                // Caught → run return task
                stopOverlay();
                stopFootstepSound();
                if (returnTask != null) returnTask.run();
                method_31472();
                return;
            }
        }

        // Break blocks
        if (brutal) {
            breakBlocksInPath();
        } else {
            breakBlocksInFront();
        }

        // Move at fixed speed toward player (no randomness)
        if (dist > 0.5) {
            // Velocity is set directly each tick. Dividing dx and dz by dist gives a unit
            // direction: dx = 3, dz = 4, dist = 5 at speed 0.4 gives (0.24, 0.32). The dist > 0.5
            // guard keeps the divisor away from zero.
            double moveSpeed = brutal ? brutalSpeed : 0.4;
            if (brutal) {
                // vy follows the height difference, limited to plus or minus 0.6, so a target 2
                // blocks above gives 0.6.
                double vy = lockHeight ? 0.0 : class_3532.method_15350(lookTarget.method_23318() - method_23318(), -0.6, 0.6);
                this.method_18800(dx / dist * moveSpeed, vy, dz / dist * moveSpeed);
                // With lockHeight, any drift of more than 0.6 from y = 1.0 snaps the entity back
                // to y = 1.0 at its current x and z.
                if (lockHeight && Math.abs(method_23318() - 1.0) > 0.6) {
                    this.method_6082(method_23317(), 1.0, method_23321(), false);
                }
            } else {
                // Keeps the current vertical velocity, so only the horizontal motion is
                // overridden.
                this.method_18800(dx / dist * moveSpeed,
                        this.method_18798().field_1351,
                        dz / dist * moveSpeed);
            }
        }

        // Chase duration ran out without catching → run return task
        if (!brutal && chaseTicks > ModConfig.INSTANCE.locustChaseDuration) {
            // The limit comes from ModConfig, not from CHASE_DURATION. MAX_ALIVE_TICKS still caps
            // observation plus chase at 900 ticks, whatever the configured value.
            stopOverlay();
            stopFootstepSound();
            if (returnTask != null) returnTask.run();
            method_31472();
        }
    }

    // Brutal: break blocks in hitbox region (3D)
    private void breakBlocksInPath() {
        class_1937 w = this.method_37908();
        // The hitbox is grown by 0.5 on each horizontal side and 1.0 vertically. Flooring each
        // bound gives an inclusive range of block coordinates.
        class_238 hitbox = this.method_5829().method_1009(0.5, 1.0, 0.5);
        int minX = class_3532.method_15357(hitbox.field_1323);
        int maxX = class_3532.method_15357(hitbox.field_1320);
        int minY = class_3532.method_15357(hitbox.field_1322);
        int maxY = class_3532.method_15357(hitbox.field_1325);
        int minZ = class_3532.method_15357(hitbox.field_1321);
        int maxZ = class_3532.method_15357(hitbox.field_1324);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    class_2680 state = w.method_8320(new class_2338(x, y, z));
                    // Air and field_9987 blocks are skipped. Any other block whose method_9520
                    // value is under 3,600,000 is broken.
                    if (state.method_26215() || state.method_27852(class_2246.field_9987)) continue;
                    if (state.method_26204().method_9520() < 3_600_000f) {
                        w.method_22352(new class_2338(x, y, z), false);
                    }
                }
            }
        }
    }

    // Non-brutal: break blocks ahead in the movement direction
    private void breakBlocksInFront() {
        class_1937 w = this.method_37908();
        class_243 velocity = this.method_18798();
        double vx = velocity.field_1352;
        double vz = velocity.field_1350;
        double len = Math.sqrt(vx * vx + vz * vz);
        // Below 0.01 horizontal speed there is no usable direction, so nothing is broken.
        if (len < 0.01) return;

        // 2 block depth in current movement direction
        int dirX = (int) Math.round(vx / len * 2);
        int dirZ = (int) Math.round(vz / len * 2);

        int feetY = class_3532.method_15357(this.method_23318());
        // Covers a 3x3 group of columns around that offset, from one to four blocks above the
        // feet, so the foot-level layer is left intact.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int y = feetY + 1; y <= feetY + 4; y++) {
                    // Offsets the entity's block position in x and z, then method_33096 replaces
                    // its y with the loop value.
                    class_2338 pos = this.method_24515().method_10069(dirX + dx, 0, dirZ + dz).method_33096(y);
                    class_2680 state = w.method_8320(pos);
                    if (state.method_26215() || state.method_27852(class_2246.field_9987)) continue;
                    // Only blocks with hardness < 3_600_000 will break
                    if (state.method_26204().method_9520() < 3_600_000f) {
                        w.method_22352(pos, false); // false = don't drop items
                    }
                }
            }
        }
    }

    // Simple dot product check — is the player roughly facing us?
    private boolean isPlayerLookingAtMe(class_1657 player) {
        class_243 playerLook = player.method_5828(1f).method_1029();
        class_243 toEntity   = this.method_33571().method_1020(player.method_33571()).method_1029();
        // 0.5 is cos 60 degrees, so the cone spans 120 degrees across.
        double dot       = playerLook.method_1026(toEntity);
        return dot > 0.5; // ~60° cone
    }

    private void stopFootstepSound() {
        if (lookTarget instanceof class_3222 sp) {
            // Only this one player is sent the stop packet for the footsteps id.
            sp.field_13987.method_14364(
                new class_2770(
                    class_2960.method_60655("jaltanor_stalker", "locust_footsteps"),
                    class_3419.field_15251));
        }
    }

    private void playFootstepSound() {
        this.method_37908().method_8396(null, this.method_24515(),
                ModSounds.LOCUST_FOOTSTEPS,
                class_3419.field_15251,
                6.0f, 1.0f);
    }

    private void playGrowlSound() {
        if (lookTarget == null) return;
        double dist = Math.sqrt(this.method_5858(lookTarget));
        // Volume drops 0.5 per block from 6.0 and is limited to 0.6 through 6.0. At 4 blocks it is
        // 4.0, and from 10.8 blocks on it is 0.6.
        float volume = (float) class_3532.method_15350(6.0 - dist * 0.5, 0.6, 6.0);
        this.method_37908().method_8396(null, this.method_24515(),
                ModSounds.WHERE_ARE_YOU_REVERSED,
                class_3419.field_15251,
                volume, 1.0f);
    }

    // Tell player client to hide the overlay
    private void stopOverlay() {
        if (lookTarget instanceof class_3222 sp) {
            ServerPlayNetworking.send(sp, new LocustChaseS2CPayload(false));
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        // Death runs the same cleanup, and the once-only wrapper keeps the return task from
        // running again if removal follows.
        stopOverlay();
        stopFootstepSound();
        if (returnTask != null) returnTask.run();
        super.method_6078(source);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Cleanup for removals that do not pass through the tick paths above.
        stopOverlay();
        stopFootstepSound();
        // Any other removal → run return task
        if (returnTask != null) returnTask.run();
        super.method_5650(reason);
    }
}
