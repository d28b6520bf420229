/*
 * Network payload that carries one boolean flag from server to client under the
 * jaltanor_stalker:delete_this_mod id. CODEC writes and reads that flag, and method_56479 returns
 * ID so the networking layer can route the payload to its registered handler.
 */
package com.jaltanor.stalker.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload telling the client whether DELETE_THIS_MOD is active.
 */
public record DeleteThisModS2CPayload(boolean active) implements class_8710 {

    public static final class_8710.class_9154<DeleteThisModS2CPayload> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655("jaltanor_stalker", "delete_this_mod"));

    public static final class_9139<class_2540, DeleteThisModS2CPayload> CODEC =
            class_9139.method_56438(DeleteThisModS2CPayload::write, DeleteThisModS2CPayload::new);

    /**
     * Reads exactly what write emits, one boolean, so changing either side alone breaks decoding.
     */
    private DeleteThisModS2CPayload(class_2540 buf) {
        this(buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_52964(active);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
