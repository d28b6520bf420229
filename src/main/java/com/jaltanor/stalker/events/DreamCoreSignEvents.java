/*
 * Declares one Fabric event, BREAK, for when a player breaks a dream core sign. Other code fires
 * it through its invoker, and listeners register callbacks on it. The combined invoker passes the
 * world, block state, player and position to each registered callback in turn.
 */
package com.jaltanor.stalker.events;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Event definitions for Dream Core sign interactions.
 */
public final class DreamCoreSignEvents {

    /**
     * The private constructor stops the holder from being instantiated, since only its static
     * event field is used.
     */
    private DreamCoreSignEvents() {}

    /**
     * Fired when a player breaks a dream core sign.
     */
    @FunctionalInterface
    public interface DreamCoreSignBreak {
        void onDreamCoreSignBreak(class_1937 world, class_2680 state, class_1657 player, class_2338 pos);
    }

    public static final Event<DreamCoreSignBreak> BREAK = EventFactory.createArrayBacked(
            DreamCoreSignBreak.class,
            callbacks -> (world, state, player, pos) -> {
                // With no listeners registered, the loop does nothing, so firing the event then
                // has no effect.
                for (DreamCoreSignBreak callback : callbacks) {
                    callback.onDreamCoreSignBreak(world, state, player, pos);
                }
            }
    );
}
