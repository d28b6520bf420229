/*
 * Holds four Fabric events for stalker actions: spawn, vanish, block manipulation and taunt. Each
 * is built the same way, as an array-backed event whose invoker loops over the registered
 * listeners and forwards the same arguments to each. Code that fires an event calls its invoker,
 * and listeners register callbacks. The events share no state beyond the arguments passed.
 */
package com.jaltanor.stalker.events;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

public final class StalkerEvents {

    /**
     * The private constructor makes this a non-instantiable holder for the static event fields.
     */
    private StalkerEvents() {}

    @FunctionalInterface
    public interface StalkerSpawn {
        void onStalkerSpawn(class_1937 world, class_2338 pos, class_1657 target);
    }

    public static final Event<StalkerSpawn> SPAWN = EventFactory.createArrayBacked(StalkerSpawn.class,
        callbacks -> (world, pos, target) -> {
            // Each listener is called in turn with identical arguments, and an exception thrown by
            // one stops the remaining listeners from running.
            for (StalkerSpawn event : callbacks) {
                event.onStalkerSpawn(world, pos, target);
            }
        });

    @FunctionalInterface
    public interface StalkerVanish {
        void onStalkerVanish(class_1937 world, class_2338 pos, class_1657 target);
    }

    public static final Event<StalkerVanish> VANISH = EventFactory.createArrayBacked(StalkerVanish.class,
        callbacks -> (world, pos, target) -> {
            for (StalkerVanish event : callbacks) {
                event.onStalkerVanish(world, pos, target);
            }
        });

    @FunctionalInterface
    public interface StalkerManipulate {
        /**
         * Takes two block positions, pos and then manipulatedPos. Firing code and listeners must
         * agree on this order, because both have the same type and a swap would not be caught by
         * the compiler.
         */
        void onStalkerManipulateBlock(class_1937 world, class_2338 pos, class_1657 target, class_2338 manipulatedPos);
    }

    public static final Event<StalkerManipulate> MANIPULATE_BLOCK = EventFactory.createArrayBacked(StalkerManipulate.class,
        callbacks -> (world, pos, target, manipulatedPos) -> {
            for (StalkerManipulate event : callbacks) {
                event.onStalkerManipulateBlock(world, pos, target, manipulatedPos);
            }
        });

    @FunctionalInterface
    public interface StalkerTaunt {
        void onStalkerTaunt(class_1937 world, class_2338 pos, class_1657 target);
    }

    public static final Event<StalkerTaunt> TAUNT = EventFactory.createArrayBacked(StalkerTaunt.class,
        callbacks -> (world, pos, target) -> {
            for (StalkerTaunt event : callbacks) {
                event.onStalkerTaunt(world, pos, target);
            }
        });
}
