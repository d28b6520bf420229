/*
 * Carries the locust chase on or off state from server to client as one boolean under the
 * jaltanor_stalker:locust_chase id. The codec and the type id returned by method_56479 let the
 * networking layer encode the payload and dispatch it.
 */
package com.jaltanor.stalker.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload sent to the client to start or end the locust chase phase.
 */
public record LocustChaseS2CPayload(boolean active) implements class_8710 {

    public static final class_8710.class_9154<LocustChaseS2CPayload> ID = 
        new class_8710.class_9154<>(class_2960.method_60655("jaltanor_stalker", "locust_chase"));

    public static final class_9139<class_2540, LocustChaseS2CPayload> CODEC = 
        class_9139.method_56438(LocustChaseS2CPayload::write, LocustChaseS2CPayload::new);

    /**
     * The buffer must hold exactly one boolean, written by write below, for this constructor to
     * decode it correctly.
     */
    private LocustChaseS2CPayload(class_2540 buf) {
        this(buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_52964(active);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
