/*
 * Sends the Observer's caught flag from server to client as a single boolean, under the
 * jaltanor_stalker:observer_catch id. CODEC links the private write and read sides, and
 * method_56479 hands ID to the networking layer for dispatch.
 */
package com.jaltanor.stalker.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload sent for The Observer's caught state.
 *
 * Fields:
 *  • caught – true while The Observer has caught the player
 */
public record ObserverCatchS2CPayload(boolean caught) implements class_8710 {

    public static final class_8710.class_9154<ObserverCatchS2CPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("jaltanor_stalker", "observer_catch"));

    public static final class_9139<class_2540, ObserverCatchS2CPayload> CODEC =
            class_9139.method_56438(ObserverCatchS2CPayload::write, ObserverCatchS2CPayload::new);

    /**
     * Reads the one boolean that write puts on the buffer, so both sides must stay in step.
     */
    private ObserverCatchS2CPayload(class_2540 buf) {
        this(buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_52964(caught);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
