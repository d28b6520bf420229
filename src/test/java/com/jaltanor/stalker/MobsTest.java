/*
 * Exercises each of the mod's mobs in a running TestGame: the stalker's stalking, vanishing, chase
 * and damage rules, the observer's attack, statues from the spawn eggs, the locust and its
 * observation chaser, the pale stalker and the staring pig. Tests place the player and mobs with
 * commands or spawn them directly with a target set, advance ticks, and read entity state and
 * printed lines. worldAge swaps in a world state of a chosen age before a mob is summoned, and
 * hold sets the selected hotbar slot before a "use" command.
 */
package com.jaltanor.stalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.jaltanor.stalker.entity.LocustEntity;
import com.jaltanor.stalker.entity.LocustObservationEntity;
import com.jaltanor.stalker.entity.PaleStalkerEntity;
import com.jaltanor.stalker.entity.StalkerEntity;
import com.jaltanor.stalker.entity.StaringPigEntity;
import com.jaltanor.stalker.events.StalkerEvents;
import com.jaltanor.stalker.registration.ModEntities;
import com.jaltanor.stalker.registration.ModItems;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobsTest {
    @TempDir
    Path runDir;

    /**
     * Returns the first entity of that Java type in the player's world, and fails the test with an
     * AssertionError naming the type when there is none.
     */
    private static <T> T first(TestGame g, Class<T> type) {
        for (class_1297 e : g.game.player().method_51469().method_27909()) if (type.isInstance(e)) return type.cast(e);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean hurt(List<String> out) {
        return out.stream().anyMatch(l -> l.startsWith("[sound] minecraft:entity.player.hurt"));
    }

    private static String dimension(TestGame g) { return g.game.player().method_37908().method_27983().method_29177().toString(); }

    /** True when the mob's yaw points at the player, within 2 degrees. */
    private static boolean facing(class_1297 mob, class_1657 p) {
        // atan2(dz, dx) is measured from positive x, and subtracting 90 turns it into a yaw where
        // 0 faces positive z. A player straight ahead at positive z gives 90 - 90 = 0. The next
        // line folds the difference into -180..180: a difference of -359 becomes (181 % 360) - 180
        // = 1, which is within 2 degrees.
        double yaw = Math.toDegrees(Math.atan2(p.method_23321() - mob.method_23321(), p.method_23317() - mob.method_23317())) - 90;
        return Math.abs(((mob.method_36454() - yaw) % 360 + 540) % 360 - 180) < 2;
    }

    /** Loads the world state a world saved at this age would have, its one-off events (locust, chases) already spent. */
    private static void worldAge(TestGame g, int totalTicks) {
        // The state is keyed by the player's UUID and marks the locust, both chase attempts, the
        // delete-this-mod event and the observer event as done, so none of them fire during the
        // test.
        class_2487 nbt = class_2487.fromJson("{\"TotalTicks\":" + totalTicks + ",\"ObserverEventTriggered\":true,\"PlayerStates\":{\""
                + g.game.player().method_5667() + "\":{\"LocustSpawned\":true,\"Chase45Attempted\":true,\"Chase90Attempted\":true,\"DeleteThisModPlayed\":true}}}");
        // The state is stored under the jaltanor_stalker_world_state name on the overworld's state
        // storage, so it takes the place of the state the world began with.
        g.game.server.method_30002().method_17983().method_123("jaltanor_stalker_world_state", StalkerWorldState.fromNbt(nbt, null));
    }

    private static void hold(TestGame g, class_1792 item) {
        // Replaces whatever stack is in the selected slot with one of the item.
        g.game.player().method_31548().setStack(g.game.player().method_31548().selectedSlot, new class_1799(item));
    }

    @Test
    void stalkerCreepsUpWhileUnseenAndFreezesWhileLookedAtUnlessAWallHidesIt() {
        try (TestGame g = new TestGame(runDir, false)) {
            // At noon, with the player facing yaw 0 (positive z) and the stalker 12 blocks behind
            // at z -11.5, the stalker moves closer unseen, so its z rises above -11.5.
            g.run("play", "/time set noon", "/tp 20.5 64 0.5 0 0", "/summon jaltanor_stalker:stalker 20.5 64 -11.5", "tick 200");
            StalkerEntity s = first(g, StalkerEntity.class);
            assertTrue(s.isStalking() && s.method_23321() > -11.5, s::toString);
            // Turning to yaw 180 faces it. The position taken after 15 ticks must not change over
            // the next 30, while method_32314 reports true.
            g.run("/tp 20.5 64 0.5 180 0", "tick 15");
            class_243 frozenAt = s.method_19538();
            g.run("tick 30");
            assertTrue(s.method_32314());
            assertEquals(frozenAt, s.method_19538());
            // A stone wall at z -5, x 17 to 24, y 64 to 68, cuts the line of sight, and in the
            // next tick it is stalking again with method_32314 false.
            g.run("/fill 17 64 -5 24 68 -5 minecraft:stone", "tick 1");
            assertTrue(s.isStalking() && !s.method_32314());
        }
    }

    @Test
    void fromDayFourTheStalkerVanishesBehindCoverAndMakesItsSounds() {
        List<class_2338> vanished = new ArrayList<>();
        // Records the block position of each vanish, so the last one can be compared with the
        // block where the stalker was summoned.
        StalkerEvents.VANISH.register((world, pos, target) -> vanished.add(pos));
        try (TestGame g = new TestGame(runDir, false)) {
            // The wall at z -10 stands just behind where the stalker will appear at z -8.5, giving
            // it cover.
            g.run("play", "/time set noon", "/tp 20.5 64 0.5 0 0", "/fill 14 64 -10 26 66 -10 minecraft:stone");
            worldAge(g, 96000);
            g.run("/summon jaltanor_stalker:stalker 20.5 64 -8.5");
            List<String> out = g.run("tick 100");
            StalkerEntity s = first(g, StalkerEntity.class);
            // An age of 96000 ticks is four 24000-tick days, and it gives escalation level 1.
            assertEquals(1, s.getEscalationLevel());
            assertEquals(new class_2338(20, 64, -9), vanished.get(vanished.size() - 1));
            class_2338 at = s.method_24515();
            assertFalse(at.equals(new class_2338(20, 64, -9)));
            // The stalker reappears away from its vanish block, and the block one step further
            // from x 20 and one toward negative z must be solid. From 22, 64, -9 that is 23, 64,
            // -10, part of the wall.
            assertTrue(s.method_37908().method_8320(at.method_10069(Integer.signum(at.method_10263() - 20), 0, -1)).method_51367(), at::toString);
            assertTrue(out.stream().anyMatch(l -> l.matches("\\[sound] jaltanor_stalker:stalker_(breathing|whisper|footsteps) .*")));
        }
    }

    @Test
    void chaseRunsAtThePlayerHurtsThemAndEndsAfter400Ticks() {
        List<class_1657> spawnedFor = new ArrayList<>();
        StalkerEvents.SPAWN.register((world, pos, target) -> spawnedFor.add(target));
        try (TestGame g = new TestGame(runDir, false)) {
            g.run("play", "/time set noon", "/stalker chase");
            StalkerEntity s = first(g, StalkerEntity.class);
            assertTrue(s.isChase() && spawnedFor.contains(g.game.player()));
            boolean hurt = false;
            // The health reset sits in the loop's update, so the player is healed after every 10
            // ticks and lives through all 390; hurt records whether any of those runs played the
            // hurt sound.
            for (int i = 0; i < 39; i++, g.game.player().setHealth(20)) hurt |= hurt(g.run("tick 10")); // the player survives 390 ticks
            assertTrue(hurt);
            assertFalse(s.isRemoved());
            // Twenty more ticks pass the 400-tick limit, and the stalker is gone.
            g.run("tick 20");
            assertTrue(s.isRemoved());
        }
    }

    @Test
    void thePlayersDeathEndsTheChaseAndTheDeleteThisModMusicUntilItRespawnsAtTheSpawn() {
        try (TestGame g = new TestGame(runDir, false)) {
            g.run("play", "/time set noon", "/tp 10 64 10");
            class_3222 p = g.game.player();
            // The delete-this-mod event is started before the chase so the test can check that the
            // player's death stops its music too.
            StalkerWorldState.getServerState(g.game.server).triggerDeleteThisModEvent(p);
            g.run("/stalker chase");
            StalkerEntity s = first(g, StalkerEntity.class);
            List<String> out = new ArrayList<>();
            // Ticks one at a time until the player dies, at most 400, then one more tick for what
            // follows the death.
            for (int i = 0; i < 400 && !p.method_29504(); i++) out.addAll(g.run("tick 1"));
            out.addAll(g.run("tick 1"));
            assertTrue(s.isRemoved() && out.contains("[payload] jaltanor_stalker:delete_this_mod DeleteThisModS2CPayload[active=false]")
                    && out.contains("[packet] stop_sound jaltanor_stalker:delete_this_mod_music category=record"), out::toString);
            // Exactly one death message, so the death is not reported twice.
            assertEquals(1, out.stream().filter(l -> l.startsWith("[chat] Player was slain")).count());
            assertTrue(out.stream().anyMatch(l -> l.startsWith("[packet] play_sound jaltanor_stalker:entity_spawn_music_fade")), out::toString);
            // After 18 more ticks the player is still at the death spot 10, 64, 10; one tick later
            // they are at the spawn 0.5, 64, 0.5 with health 20.
            g.run("tick 18");
            assertEquals(new class_243(10, 64, 10), p.method_19538());
            g.run("tick 1");
            assertEquals(new class_243(0.5, 64, 0.5), p.method_19538());
            assertEquals(20f, p.getHealth());
        }
    }

    @Test
    void observerCreepsForThreeSecondsThenAttacks() {
        try (TestGame g = new TestGame(runDir, false)) {
            // The observer is summoned 3 blocks toward negative z. No hurt sound comes in the
            // first 60 ticks (three seconds), and one comes within the next 100.
            g.run("play", "/time set noon", "/summon jaltanor_stalker:observer 0.5 64 -2.5");
            assertFalse(hurt(g.run("tick 60")));
            assertTrue(hurt(g.run("tick 100")));
        }
    }

    @Test
    void watcherAndSpawnEggStatuesNeverMoveTurnToThePlayerAndStay() {
        try (TestGame g = new TestGame(runDir, false)) {
            g.run("play", "/time set noon", "/tp 20.5 64 0.5 0 0", "/summon jaltanor_stalker:watcher 25.5 64 8.5");
            class_3222 p = g.game.player();
            hold(g, ModItems.STALKER_SPAWN_EGG);
            // Using the egg on the block at 15, 63, 8 places a statue on top of it, which is later
            // listed at 15.50 64.00 8.50.
            g.run("use 15 63 8");
            hold(g, ModItems.LOCUST_SPAWN_EGG);
            g.run("use 20 63 6", "tick 1");
            List<class_1297> still = new ArrayList<>();
            // Gathers every class_1308 in the world: the watcher and the two statues, three in
            // all.
            p.method_51469().method_27909().forEach(e -> { if (e instanceof class_1308) still.add(e); });
            List<class_243> at = still.stream().map(class_1297::method_19538).toList();
            g.run("tick 100");
            assertEquals(3, still.size());
            assertEquals(at, still.stream().map(class_1297::method_19538).toList());
            assertTrue(still.stream().allMatch(e -> facing(e, p)));
            assertEquals("minecraft:overworld", dimension(g));
            // The player moves 280 blocks away for 300 ticks, and none of them is removed, apart
            // from any stalker whose variant is 2.
            g.run("/tp 300.5 64 0.5 0 0", "tick 300");
            assertTrue(still.stream().filter(e -> !(e instanceof StalkerEntity s && s.getVariant() == 2)).noneMatch(class_1297::isRemoved));
        }
    }

    @Test
    void statuesAndAForestStalkerKeepWhatTheyAreThroughASave() {
        try (TestGame g = new TestGame(runDir, false)) {
            g.run("play", "/time set noon", "/tp 20.5 64 0.5 0 0", "/summon jaltanor_stalker:stalker 20.5 64 40.5", "tick 1");
            hold(g, ModItems.STALKER_SPAWN_EGG);
            g.run("use 15 63 8");
            hold(g, ModItems.LOCUST_SPAWN_EGG);
            g.run("use 20 63 6");
            // Quitting saves the world, and the next TestGame on the same directory loads it.
            g.game.quit();
        }
        try (TestGame g = new TestGame(runDir, false)) {
            List<String> out = g.run("play", "tick 100");
            // Loading the saved world plays no spawn music, and both statues stand where they were
            // placed.
            assertTrue(out.stream().noneMatch(l -> l.startsWith("[sound] jaltanor_stalker:entity_spawn_music ")));
            assertTrue(g.run("entities").containsAll(List.of("[console] jaltanor_stalker:stalker 'Stalker' at 15.50 64.00 8.50",
                    "[console] jaltanor_stalker:locust 'Locust' at 20.50 64.00 6.50")), "the statues stand");
        }
    }

    @Test
    void locustTakesThePlayerAwayAfterTwoSecondsOfBeingLookedAt() {
        try (TestGame g = new TestGame(runDir, false)) {
            // Facing yaw 180, away from the locust, for 60 ticks leaves the player in the
            // overworld.
            g.run("play", "/stalker locust", "/tp 0.5 64 0.5 180 0", "tick 60");
            LocustEntity locust = first(g, LocustEntity.class);
            assertEquals("minecraft:overworld", dimension(g));
            // Facing it for 40 ticks is not yet enough; the 41st tick takes the player away and
            // removes the locust.
            g.run("/tp 0.5 64 0.5 0 0", "tick 40");
            assertEquals("minecraft:overworld", dimension(g));
            g.run("tick 1");
            assertEquals("jaltanor_stalker:locust", dimension(g));
            assertTrue(locust.isRemoved());
        }
    }

    @Test
    void locustObservationWaitsFiveSecondsThenChasesAndCatches() {
        try (TestGame g = new TestGame(runDir, false)) {
            g.run("play", "/tp 20.5 64 0.5 0 0");
            int[] returned = {0};
            // Spawned at block 20, 64, -10 with class_3730.field_16467, a target set by hand and a
            // return task that counts its runs.
            LocustObservationEntity o = ModEntities.LOCUST_OBSERVATION.method_47821(g.game.player().method_51469(), new class_2338(20, 64, -10), class_3730.field_16467);
            o.setLookTarget(g.game.player());
            o.setReturnTask(() -> returned[0]++);
            String chase = "[payload] jaltanor_stalker:locust_chase LocustChaseS2CPayload[active=true]";
            // After 100 ticks there is no chase yet, and the entity has not moved from z -9.5; the
            // chase payload comes on tick 101, five seconds in.
            assertFalse(g.run("tick 100").contains(chase));
            assertEquals(-9.5, o.method_23321());
            assertTrue(g.run("tick 1").contains(chase));
            g.run("tick 120");
            // 120 ticks into the chase it has been removed, and the return task has run exactly
            // once.
            assertTrue(o.isRemoved() && returned[0] == 1, () -> returned[0] + " returns");
        }
    }

    @Test
    void paleStalkerVanishesWhenThePlayerComesWithinTenBlocksOrAfter600Ticks() {
        try (TestGame g = new TestGame(runDir, false)) {
            g.run("play", "/tp 20.5 64 0.5 0 0");
            class_3222 p = g.game.player();
            // Spawned about 30 blocks from the player, so it stays on the first tick.
            PaleStalkerEntity near = ModEntities.PALE_STALKER.method_47821(p.method_51469(), new class_2338(20, 64, -30), class_3730.field_16467);
            near.setTargetPlayer(p);
            g.run("tick 1");
            assertFalse(near.isRemoved());
            // Moving to z -22.5 brings the player within ten blocks, and it vanishes in that tick.
            g.run("/tp 20.5 64 -22.5 0 0", "tick 1");
            assertTrue(near.isRemoved());
            PaleStalkerEntity far = ModEntities.PALE_STALKER.method_47821(p.method_51469(), new class_2338(20, 64, 200), class_3730.field_16467);
            far.setTargetPlayer(p);
            // The far one is still there after 600 ticks but nearer than 200 blocks, and it is
            // removed on tick 601.
            g.run("tick 600");
            assertFalse(far.isRemoved());
            assertTrue(far.method_5739(p) < 200);
            g.run("tick 1");
            assertTrue(far.isRemoved());
        }
    }

    @Test
    void staringPigFollowsStaringAndLeavesAfter3600Ticks() {
        try (TestGame g = new TestGame(runDir, false)) {
            g.run("play", "/tp 20.5 64 0.5 0 0");
            class_3222 p = g.game.player();
            // The pig starts 30 blocks away; within 200 ticks it is closer than 25 and facing the
            // player.
            StaringPigEntity pig = ModEntities.STARING_PIG.method_47821(p.method_51469(), new class_2338(20, 64, 30), class_3730.field_16467);
            pig.setTargetPlayer(p);
            g.run("tick 200");
            assertTrue(pig.method_5739(p) < 25 && facing(pig, p), pig::toString);
            // At 3600 ticks it is more than 8 blocks away and still present; it is removed on the
            // next tick.
            g.run("tick 3400");
            assertTrue(pig.method_5739(p) > 8, pig::toString);
            assertFalse(pig.isRemoved());
            g.run("tick 1");
            assertTrue(pig.isRemoved());
        }
    }

    @Test
    void onlyDirectHitsHurtItCappedAtFourWithImmunityFramesUntilItDies() {
        try (TestGame g = new TestGame(runDir, false)) {
            // A stalker whose summon id is observer is placed 90 blocks off, and first finds it as
            // a StalkerEntity.
            g.run("play", "/time set noon", "/summon jaltanor_stalker:observer 90.5 64 0.5", "tick 1");
            class_3222 p = g.game.player();
            StalkerEntity o = first(g, StalkerEntity.class);
            class_1282 hit = class_1282.playerAttack(p);
            // An indirect magic source is refused, whatever its amount.
            assertFalse(o.method_5643(new class_1282("indirectMagic", null, p), 4));
            // A direct hit of 20 is capped at 4: health ends at 6, then 2 after the next hit, and
            // a third hit kills it.
            assertTrue(o.method_5643(hit, 20));
            assertEquals(6f, o.getHealth());
            // The same hit straight away is refused; after 10 ticks it lands again.
            assertFalse(o.method_5643(hit, 20));
            g.run("tick 10");
            assertTrue(o.method_5643(hit, 20));
            assertEquals(2f, o.getHealth());
            g.run("tick 10");
            assertTrue(o.method_5643(hit, 20));
            // The last capped hit removes it with the removal reason
            // class_1297.class_5529.field_26998.
            assertEquals(class_1297.class_5529.field_26998, o.getRemovalReason());
        }
    }
}
