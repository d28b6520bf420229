// Stand-in for net.fabricmc.fabric.api.networking.v1.PacketSender (Fabric API): sends custom payloads over one connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

@FunctionalInterface
public interface PacketSender {
    void sendPacket(class_8710 payload);
}
