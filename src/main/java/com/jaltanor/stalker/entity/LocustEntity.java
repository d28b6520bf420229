/*
 * An entity that never moves and, unless it is a statue, follows the nearest player within 64
 * blocks. Once that player has looked at it for more than 40 consecutive ticks, it sends them to
 * the locust dimension and removes itself. Statues are chosen at spawn, saved in NBT, and only
 * turn their head toward the nearest player. A static map of wall-clock deadlines gives each
 * player a five-minute cooldown that both the tick logic and spawnNearPlayer check.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.registration.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

public class LocustEntity extends class_1588 {
    private class_1657 stalkTarget;
    private int lookTicks;
    private boolean hasTeleported;
    private boolean statue;

    /**
     * UUID to System.currentTimeMillis deadline, shared by all instances and held only in memory;
     * entries are overwritten, never removed.
     */
    private static final Map<UUID, Long> PLAYER_COOLDOWN = new HashMap<>();

    public LocustEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        this.method_5971();
    }

    /**
     * Statue mode comes only from spawn reason field_16465, and only when the world's field_9236
     * flag is false; spawnNearPlayer uses field_16467, so its entities always follow.
     */
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
                                  class_3730 spawnReason, @Nullable class_1315 entityData) {
        class_1315 data = super.method_5943(world, difficulty, spawnReason, entityData);
        if (spawnReason == class_3730.field_16465 && !this.method_37908().field_9236) {
            this.statue = true;
        }
        return data;
    }

    @Override
    public void method_5982() {
        if (statue) return;
        super.method_5982();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("IsStatue", statue);
    }

    /**
     * Read only when present, so data saved without the key keeps statue false.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("IsStatue")) statue = nbt.method_10577("IsStatue");
    }

    public static class_5132.class_5133 createLocustAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 24.0)
            .method_26868(class_5134.field_23719, 0.0)
            .method_26868(class_5134.field_23717, 64.0)
            .method_26868(class_5134.field_23718, 1.0);
    }

    /**
     * Each server tick first halts navigation and zeroes velocity and movement input, so the
     * entity stays where it spawned.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;

        method_5875(false);
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_6125(0);

        if (statue) {
            class_1657 nearest = this.method_37908().method_18460(this, 64);
            if (nearest != null) {
                this.method_5988().method_6226(nearest, 360f, 60f);
            }
            return;
        }

        // Retargets only when the target is missing or dead; with no player within 64 blocks, the
        // entity stops the footsteps and removes itself.
        if (stalkTarget == null || !stalkTarget.method_5805()) {
            class_1657 nearest = this.method_37908().method_18460(this, 64);
            if (nearest == null) {
                stopFootstepSound();
                this.method_31472();
                return;
            }
            stalkTarget = nearest;
        }

        if (hasTeleported) {
            stopFootstepSound();
            this.method_31472();
            return;
        }

        // While the target is on cooldown, the entity waits, and lookTicks keeps its value.
        long cooldown = PLAYER_COOLDOWN.getOrDefault(stalkTarget.method_5667(), 0L);
        if (cooldown > System.currentTimeMillis()) return;

        if (stalkTarget.method_7337() || stalkTarget.method_7325()) return;

        boolean looking = isPlayerLookingAtMe(stalkTarget);

        if (looking) {
            // Any tick without looking resets the count, so the 41st straight tick triggers, about
            // two seconds at 20 ticks per second. Only a server player can be sent away.
            lookTicks++;
            if (lookTicks > 40) {
                if (stalkTarget instanceof class_3222 sp) {
                    PLAYER_COOLDOWN.put(stalkTarget.method_5667(), System.currentTimeMillis() + 300_000L);
                    hasTeleported = true;
                    stopFootstepSound();
                    LocustDimensionHandler.teleportToLocustDimension(sp);
                    this.method_31472();
                }
            }
        } else {
            lookTicks = 0;
        }
    }

    private void stopFootstepSound() {
        if (stalkTarget instanceof class_3222 sp) {
            sp.field_13987.method_14364(new class_2770(
                class_2960.method_60655("jaltanor_stalker", "locust_footsteps"),
                class_3419.field_15251));
        }
    }

    /**
     * A dot product of the two unit vectors above 0.5 means within 60 degrees of the view line:
     * straight ahead gives 1, directly beside gives 0. method_6057 must also pass.
     */
    private boolean isPlayerLookingAtMe(class_1657 player) {
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        class_243 toEntity = this.method_33571().method_1020(player.method_33571()).method_1029();
        double dot = lookVec.method_1026(toEntity);
        return dot > 0.5 && method_6057(player);
    }

    public void setStalkTarget(class_1657 target) {
        this.stalkTarget = target;
    }

    public static boolean spawnNearPlayer(class_3222 player) {
        return spawnNearPlayer(player, false);
    }

    /**
     * force skips only the cooldown. The spot lies 6 blocks along the horizontal part of the
     * normalized look vector, so looking 60 degrees up shrinks it to 3.
     */
    public static boolean spawnNearPlayer(class_3222 player, boolean force) {
        if (!force) {
            long cooldown = PLAYER_COOLDOWN.getOrDefault(player.method_5667(), 0L);
            if (cooldown > System.currentTimeMillis()) return false;
        }

        class_3218 world = player.method_51469();
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        int baseX = (int) Math.floor(player.method_23317() + lookVec.field_1352 * 6.0);
        int baseZ = (int) Math.floor(player.method_23321() + lookVec.field_1350 * 6.0);

        int groundY = player.method_31478();
        // Descends while the block below is air, stopping at the world's minimum height, then
        // steps up once if the landing block is solid. From y 64, a pit with its floor top at 61
        // gives 62, and a solid wall gives 65.
        while (groundY > world.method_31607() && world.method_8320(new class_2338(baseX, groundY - 1, baseZ)).method_26215()) {
            groundY--;
        }
        if (world.method_8320(new class_2338(baseX, groundY, baseZ)).method_51367())
            groundY++;

        class_2338 spawnPos = new class_2338(baseX, groundY, baseZ);
        LocustEntity locust = ModEntities.LOCUST.method_47821(world, spawnPos, class_3730.field_16467);
        if (locust != null) {
            locust.stalkTarget = player;
            locust.method_5702(class_2183.class_2184.field_9851, player.method_33571());
            return true;
        }
        return false;
    }
}
