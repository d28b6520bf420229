// Stand-in for net.minecraft.network.codec.PacketDecoder (Minecraft 1.21.1, intermediary class_9141): reads a value from a buffer.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
