/*
 * Server-to-client payload holding a single show flag, identified as
 * jaltanor_stalker:dream_core_escape. CODEC pairs the private write method with the private buffer
 * constructor, so instances cross the network as one boolean.
 */
package com.jaltanor.stalker.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload sent when the player escapes the Dream Core.
 * Tells the client whether to show the escape screen.
 */
public record DreamCoreEscapeS2CPayload(boolean show) implements class_8710 {

    public static final class_8710.class_9154<DreamCoreEscapeS2CPayload> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655("jaltanor_stalker", "dream_core_escape"));

    public static final class_9139<class_2540, DreamCoreEscapeS2CPayload> CODEC =
            class_9139.method_56438(DreamCoreEscapeS2CPayload::write, DreamCoreEscapeS2CPayload::new);

    /**
     * Decoding mirrors write field for field, so any field added to the record must be read and
     * written in the same order.
     */
    private DreamCoreEscapeS2CPayload(class_2540 buf) {
        this(buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_52964(show);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
