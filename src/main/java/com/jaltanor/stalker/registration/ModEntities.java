/*
 * Builds seven entity types with class_1299.class_1300 and registers each in
 * class_7923.field_41177 under "jaltanor_stalker", all as static field initializers. register()
 * then attaches a default attribute set to every type through Fabric's
 * FabricDefaultAttributeRegistry, and gives only STALKER a spawn rule. Because register() is a
 * static method of this class, calling it initializes the fields first, so every type it passes on
 * is already built and registered. ModItems reads these fields to build its spawn eggs.
 */
package com.jaltanor.stalker.registration;

import com.jaltanor.stalker.entity.LocustEntity;
import com.jaltanor.stalker.entity.LocustObservationEntity;
import com.jaltanor.stalker.entity.PaleStalkerEntity;
import com.jaltanor.stalker.entity.StalkerEntity;
import com.jaltanor.stalker.entity.StaringPigEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

public class ModEntities {

    /**
     * The same path string "stalker" is given both to the id and to method_5905; each type below
     * repeats this pattern with its own name.
     */
    public static final class_1299<StalkerEntity> STALKER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("jaltanor_stalker", "stalker"),
            class_1299.class_1300.<StalkerEntity>method_5903(StalkerEntity::new, class_1311.field_6302)
                    .method_17687(0.8f, 3.2f)
                    .method_27299(64)
                    .method_27300(1)
                    .method_5905("stalker")
    );

    /**
     * OBSERVER and WATCHER reuse StalkerEntity::new, so all three are the same Java class. They
     * differ only in the values given here and in the attribute factory each gets in register():
     * method_17687 receives 0.8 by 2.0 here, 0.8 by 3.2 for STALKER and 0.8 by 3.8 for WATCHER,
     * and method_27299 receives 48, 64 and 80.
     */
    public static final class_1299<StalkerEntity> OBSERVER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("jaltanor_stalker", "observer"),
            class_1299.class_1300.<StalkerEntity>method_5903(StalkerEntity::new, class_1311.field_6302)
                    .method_17687(0.8f, 2.0f)
                    .method_27299(48)
                    .method_27300(1)
                    .method_5905("observer")
    );

    public static final class_1299<StalkerEntity> WATCHER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("jaltanor_stalker", "watcher"),
            class_1299.class_1300.<StalkerEntity>method_5903(StalkerEntity::new, class_1311.field_6302)
                    .method_17687(0.8f, 3.8f)
                    .method_27299(80)
                    .method_27300(1)
                    .method_5905("watcher")
    );

    public static final class_1299<LocustEntity> LOCUST = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("jaltanor_stalker", "locust"),
            class_1299.class_1300.<LocustEntity>method_5903(LocustEntity::new, class_1311.field_6302)
                    .method_17687(1.0f, 2.5f)
                    .method_27299(64)
                    .method_27300(2)
                    .method_5905("locust")
    );

    /**
     * This and the two types after it pass class_1311.field_17715, where the four types above pass
     * field_6302.
     */
    public static final class_1299<LocustObservationEntity> LOCUST_OBSERVATION = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("jaltanor_stalker", "locust_observation"),
            class_1299.class_1300.<LocustObservationEntity>method_5903(LocustObservationEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 2.5f)
                    .method_27299(64)
                    .method_27300(2)
                    .method_5905("locust_observation")
    );

    public static final class_1299<PaleStalkerEntity> PALE_STALKER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("jaltanor_stalker", "pale_stalker"),
            class_1299.class_1300.<PaleStalkerEntity>method_5903(PaleStalkerEntity::new, class_1311.field_17715)
                    .method_17687(0.8f, 3.2f)
                    .method_27299(128)
                    .method_27300(2)
                    .method_5905("pale_stalker")
    );

    public static final class_1299<StaringPigEntity> STARING_PIG = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("jaltanor_stalker", "staring_pig"),
            class_1299.class_1300.<StaringPigEntity>method_5903(StaringPigEntity::new, class_1311.field_17715)
                    .method_17687(0.9f, 0.9f)
                    .method_27299(64)
                    .method_27300(2)
                    .method_5905("staring_pig")
    );

    public static void register() {
        // Each type gets the builder from a factory on its own entity class; OBSERVER and WATCHER
        // share StalkerEntity with STALKER but each calls a different factory method.
        FabricDefaultAttributeRegistry.register(STALKER, StalkerEntity.createStalkerAttributes());
        FabricDefaultAttributeRegistry.register(OBSERVER, StalkerEntity.createObserverAttributes());
        FabricDefaultAttributeRegistry.register(WATCHER, StalkerEntity.createWatcherAttributes());
        FabricDefaultAttributeRegistry.register(LOCUST, LocustEntity.createLocustAttributes());
        FabricDefaultAttributeRegistry.register(LOCUST_OBSERVATION, LocustObservationEntity.createObservationAttributes());
        FabricDefaultAttributeRegistry.register(PALE_STALKER, PaleStalkerEntity.createPaleStalkerAttributes());
        FabricDefaultAttributeRegistry.register(STARING_PIG, StaringPigEntity.createStaringPigAttributes());

        // Only STALKER is registered with class_1317.method_20637, with StalkerEntity::canSpawn as
        // its predicate; the other six types get attributes but no such rule.
        class_1317.method_20637(
                STALKER,
                class_9169.field_48745,
                class_2902.class_2903.field_13203,
                StalkerEntity::canSpawn
        );
    }
}
