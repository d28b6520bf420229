// Stand-in for net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking (Fabric API): sends a custom payload to a player: encoded and decoded
// through its registered codec, printed as [payload], then handed to the client's receiver.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /**
     * Delivers synchronously to this process's client receivers and prints a line. Fabric API
     * instead queues the packet on that player's connection, and this stub ignores the player.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = roundTrip(payload);
        class_2960 id = decoded.method_56479().comp_2242();
        System.out.println("[payload] " + id.method_12836() + ":" + id.method_12832() + " " + decoded);
        ClientPlayNetworking.dispatch(decoded);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> T roundTrip(T payload) {
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<? super class_2540, T> codec = PayloadTypeRegistryImpl.PLAY_S2C.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered for play S2C");
        class_2540 buf = new class_2540();
        ((class_9139<class_2540, T>) codec).encode(buf, payload);
        return ((class_9139<class_2540, T>) codec).decode(buf);
    }
}
