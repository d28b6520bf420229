// Stand-in for net.minecraft.network.PacketByteBuf (Minecraft 1.21.1, intermediary class_2540): a growable big-endian byte buffer with a read index.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data;
    private int writerIndex;
    private int readerIndex;

    public class_2540() {
        this.data = new byte[64];
    }

    /** A buffer to read the given bytes from. */
    public class_2540(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    private void ensure(int extra) {
        if (writerIndex + extra > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + extra));
    }

    private byte read() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        }
        return data[readerIndex++];
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public class_2540 writeByte(int value) {
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public class_2540 method_52964(boolean value) { return writeByte(value ? 1 : 0); } // writeBoolean

    public boolean readBoolean() { return read() != 0; }

    public class_2540 method_53002(int value) { // writeInt
        ensure(4);
        data[writerIndex++] = (byte) (value >>> 24);
        data[writerIndex++] = (byte) (value >>> 16);
        data[writerIndex++] = (byte) (value >>> 8);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public int readInt() {
        return (read() & 0xFF) << 24 | (read() & 0xFF) << 16 | (read() & 0xFF) << 8 | read() & 0xFF;
    }

    public class_2540 method_10804(int value) { // writeVarInt
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int method_10816() { // readVarInt
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = read();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    public class_2540 writeString(String s) {
        // No length limit applies here; the game's writeString throws once the string is longer
        // than 32767 characters.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public String readString() {
        int len = method_10816();
        // Bad lengths throw IndexOutOfBoundsException here and no 32767 limit is checked; the game
        // throws a DecoderException for these cases.
        if (len < 0 || len > readableBytes()) throw new IndexOutOfBoundsException("string length " + len + " exceeds readable bytes " + readableBytes());
        String s = new String(data, readerIndex, len, StandardCharsets.UTF_8);
        readerIndex += len;
        return s;
    }
}
