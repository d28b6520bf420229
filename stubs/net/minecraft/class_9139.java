// Stand-in for net.minecraft.network.codec.PacketCodec (Minecraft 1.21.1, intermediary class_9139): encodes and decodes a value through a buffer.
package net.minecraft;

public interface class_9139<B, V> extends class_9141<B, V> {
    @Override
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) { // of
        return new class_9139<>() {
            @Override
            public V decode(B buf) { return decoder.decode(buf); }

            @Override
            public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }
}
