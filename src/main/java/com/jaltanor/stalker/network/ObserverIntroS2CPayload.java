package com.jaltanor.stalker.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload sent when The Observer's on-screen introduction should appear.
 *
 * Fields:
 *  • show – true to display the Observer intro overlay on the client
 */
public record ObserverIntroS2CPayload(boolean show) implements class_8710 {

    /**
     * The client and the server must register this same id so the intro packet reaches its
     * handler.
     */
    public static final class_8710.class_9154<ObserverIntroS2CPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("jaltanor_stalker", "observer_intro"));

    public static final class_9139<class_2540, ObserverIntroS2CPayload> CODEC =
            class_9139.method_56438(ObserverIntroS2CPayload::write, ObserverIntroS2CPayload::new);

    /**
     * Reads the one show flag that write emits. Any new field must be added to both methods in the
     * same order.
     */
    private ObserverIntroS2CPayload(class_2540 buf) {
        this(buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_52964(show);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
