// Stand-in for Minecraft's PacketByteBuf (network.PacketByteBuf): a growable byte array with reader and writer indexes.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Backed by a plain growable byte array rather than a wrapped netty ByteBuf, so there is no
 * capacity limit beyond the array size.
 */
public class class_2540 {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    public class_2540() { this.data = new byte[64]; }

    // Host side: a buffer to read the given bytes from.
    public class_2540(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    // ---- netty ByteBuf basics ----
    public int readableBytes() { return writerIndex - readerIndex; }
    public int readerIndex() { return readerIndex; }
    public int writerIndex() { return writerIndex; }

    // Host side: the bytes written and not yet read.
    public byte[] hostBytes() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private void need(int n) {
        if (readableBytes() < n) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
    }

    public class_2540 method_52997(int value) { // writeByte
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        need(1);
        return data[readerIndex++];
    }

    public short readUnsignedByte() { return (short) (readByte() & 0xFF); }

    public class_2540 method_52964(boolean value) { return method_52997(value ? 1 : 0); } // writeBoolean

    public boolean readBoolean() { return readByte() != 0; }

    private class_2540 writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    private byte[] readBytes(int n) {
        need(n);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + n);
        readerIndex += n;
        return out;
    }

    // ---- Minecraft's encodings ----
    public class_2540 method_10804(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) {
            method_52997(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return method_52997(value);
    }

    public int method_10816() { // readVarInt
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public class_2540 method_10814(String s) { return method_10788(s, 32767); } // writeString

    public class_2540 method_10788(String s, int maxLength) { // writeString
        // Oversized strings throw a plain RuntimeException here, where vanilla throws netty's
        // EncoderException.
        if (s.length() > maxLength) throw new RuntimeException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxLength * 3;
        if (bytes.length > maxBytes) throw new RuntimeException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
        method_10804(bytes.length);
        return writeBytes(bytes);
    }

    public String method_10800(int maxLength) { // readString
        int maxBytes = maxLength * 3;
        int length = method_10816();
        if (length > maxBytes) throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        if (length < 0) throw new RuntimeException("The received encoded string buffer length is less than zero! Weird string!");
        // A length longer than the readable bytes fails here with IndexOutOfBoundsException from
        // need, whereas vanilla throws a DecoderException that reports the expected and available
        // byte counts.
        need(length);
        String s = new String(readBytes(length), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public class_2540 method_10794(class_2520 nbt) { // writeNbt (type byte, then payload; 0 for null)
        if (nbt == null) return method_52997(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(nbt.method_10711());
            nbt.method_10713(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return writeBytes(bytes.toByteArray());
    }

    public class_2487 method_10798() { // readNbt (null when none was written)
        // Decodes without the size tracker vanilla applies by default for network NBT, so a
        // compound of any size is accepted.
        ByteArrayInputStream in = new ByteArrayInputStream(data, readerIndex, readableBytes());
        try {
            DataInputStream din = new DataInputStream(in);
            byte type = din.readByte();
            class_2520 e = type == 0 ? null : class_2520.read(type, din);
            readerIndex = writerIndex - in.available();
            // A non-compound root throws a plain RuntimeException here; vanilla throws netty's
            // DecoderException.
            if (e != null && !(e instanceof class_2487)) throw new RuntimeException("Expected compound tag, got " + e.method_10711());
            return (class_2487) e;
        } catch (IOException e) {
            throw new IndexOutOfBoundsException("NBT ran past the end of the buffer: " + e);
        }
    }
}
