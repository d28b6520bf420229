package com.jaltanor.stalker.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1338;
import net.minecraft.class_1361;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * PaleStalkerEntity — пасхалка.
 *
 * Держится на расстоянии от игрока и смотрит на него, затем исчезает.
 *
 * Особенности:
 *  - Имя видно над головой.
 *  - Здоровье 1 (maxHealth=1).
 *  - Нет награды за убийство (xp = 0).
 *  - Исчезает через 600 тиков или если игрок ближе 10 блоков.
 */
public class PaleStalkerEntity extends class_1588 {

    private class_1657 targetPlayer;
    private int          aliveTicks;
    /**
     * Starts at 0, so the first server tick already picks a point.
     */
    private int          repositionCooldown;

    // ── Конструктор ───────────────────────────────────────────────────────────

    public PaleStalkerEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);

        this.field_6194 = 0;
        this.method_5971();
        this.method_5665(class_2561.method_43470("Tobin"));
        this.method_5880(true);
        this.method_5834(true);
    }

    // ── Параметры ────────────────────────────────────────────────────────────

    public static class_5132.class_5133 createPaleStalkerAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716,      1.0)
                .method_26868(class_5134.field_23719,  0.40)
                .method_26868(class_5134.field_23717,    128.0);
    }

    // ── Publics ───────────────────────────────────────────────────────────────

    public void setTargetPlayer(class_1657 player) {
        this.targetPlayer = player;
    }

    // ── AI ────────────────────────────────────────────────────────────────────

    @Override
    protected void method_5959() {
        // Priority 0 is ranked ahead of priority 1 in field_6201.
        this.field_6201.method_6277(0, new class_1338(this, class_1657.class, 12f, 0.6, 0.8));
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 360f, 1f));
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;

        // Counted before any other check, so the entity is removed on tick 601 even with no
        // target.
        aliveTicks++;

        // Обнуляем скорость каждый тик
        this.method_18799(class_243.field_1353);

        // Исчезаем через 600 тиков (30 сек)
        if (aliveTicks > 600) {
            this.method_31472();
            return;
        }

        if (targetPlayer == null || !targetPlayer.method_5805()) {
            this.method_31472();
            return;
        }

        // Исчезаем если игрок очень близко
        double dist = this.method_5739(targetPlayer);
        // Checked before repositioning, so a player within 10 blocks removes it on the same tick.
        if (dist < 10.0) {
            this.method_31472();
            return;
        }

        // Держимся на расстоянии 25–40 блоков
        repositionCooldown--;
        if (repositionCooldown <= 0) {
            repositionCooldown = 60 + this.field_5974.method_43048(80);

            // Случайный угол вокруг игрока
            double angle  = this.field_5974.method_43058() * Math.PI * 2;
            // The radius is measured from the player, so the point lies on a ring around them:
            // 25–40 blocks normally, 30–45 when closer than 20, 20–30 when farther than 50.
            double desiredDist = 25.0 + this.field_5974.method_43058() * 15.0;
            // Если близко — отходим, если далеко — подходим ближе
            if (dist < 20.0) desiredDist = 30.0 + this.field_5974.method_43058() * 15.0;
            if (dist > 50.0) desiredDist = 20.0 + this.field_5974.method_43058() * 10.0;

            double dx = Math.cos(angle) * desiredDist;
            double dz = Math.sin(angle) * desiredDist;

            double targetX = targetPlayer.method_23317() + dx;
            double targetZ = targetPlayer.method_23321() + dz;
            // Точка на 1–5 блоков выше ног игрока
            double targetY = targetPlayer.method_23318() + 1.0 + this.field_5974.method_43058() * 4.0;

            // Идём к выбранной точке
            this.method_5942().method_6337(targetX, targetY, targetZ, 0.6);
        }

        // Взгляд всегда следует за игроком
        this.method_5988().method_6226(targetPlayer, 360f, 60f);
    }
}
