package com.jaltanor.stalker.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload sent to the client during the cheat-detection punishment.
 *
 * Fields:
 *  • active       – true while the punishment is running
 *  • phase        – current phase number
 *  • secondsLeft  – seconds remaining
 */
public record CheatPunishmentS2CPayload(boolean active, int phase, int secondsLeft) implements class_8710 {

    /**
     * The client and the server must register this same id, since it routes the packet to this
     * codec.
     */
    public static final class_8710.class_9154<CheatPunishmentS2CPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("jaltanor_stalker", "cheat_punishment"));

    public static final class_9139<class_2540, CheatPunishmentS2CPayload> CODEC =
            class_9139.method_56438(CheatPunishmentS2CPayload::write, CheatPunishmentS2CPayload::new);

    /**
     * Reads the fields in the order write emits them: active, phase, then secondsLeft. Changing
     * the order or the int encoding on only one side breaks decoding.
     */
    private CheatPunishmentS2CPayload(class_2540 buf) {
        this(buf.readBoolean(), buf.method_10816(), buf.method_10816());
    }

    private void write(class_2540 buf) {
        buf.method_52964(active);
        buf.method_10804(phase);
        buf.method_10804(secondsLeft);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
