// Stand-in for net.minecraft.network.packet.Packet (Minecraft 1.21.1, intermediary class_2596): a packet sent over the connection.
package net.minecraft;

public interface class_2596<T> {
}
