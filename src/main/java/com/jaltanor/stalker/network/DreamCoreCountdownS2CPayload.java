package com.jaltanor.stalker.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload synced from server to client for the Dream Core countdown timer.
 *
 * Fields:
 *  - active: whether the timer is being displayed
 *  - secondsLeft: remaining seconds
 */
public record DreamCoreCountdownS2CPayload(boolean active, int secondsLeft) implements class_8710 {

    /**
     * This id has to match on both sides. It is separate from the Observer countdown id even
     * though the two payloads have the same shape.
     */
    public static final class_8710.class_9154<DreamCoreCountdownS2CPayload> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655("jaltanor_stalker", "dream_core_countdown"));

    public static final class_9139<class_2540, DreamCoreCountdownS2CPayload> CODEC =
            class_9139.method_56438(DreamCoreCountdownS2CPayload::write, DreamCoreCountdownS2CPayload::new);

    /**
     * Reads active and then secondsLeft, in the same order and with the same int encoding that
     * write uses. Changing either side alone breaks decoding.
     */
    private DreamCoreCountdownS2CPayload(class_2540 buf) {
        this(buf.readBoolean(), buf.readInt());
    }

    private void write(class_2540 buf) {
        buf.method_52964(active);
        buf.method_53002(secondsLeft);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
