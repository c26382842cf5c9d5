// Stand-in for Minecraft's NbtElement (nbt.NbtElement): one NBT value with its vanilla type id, copy and binary form.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711(); // getType

    class_2520 method_10707(); // copy

    void method_10713(DataOutput out) throws IOException; // write (payload only, no type byte)

    default String method_10714() { return toString(); } // asString

    // Host side: reads the payload of an element of the given type (the inverse of method_10713).
    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> class_2481.method_23233(in.readByte());
            case 3 -> class_2497.method_23247(in.readInt());
            case 4 -> class_2503.method_23251(in.readLong());
            case 5 -> class_2494.method_23244(in.readFloat());
            case 6 -> class_2489.method_23241(in.readDouble());
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> class_2499.readPayload(in);
            case 10 -> class_2487.readPayload(in);
            case 11 -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new class_2495(a);
            }
            // Types 2, 7 and 12 throw here; Minecraft reads them.
            default -> throw new IOException("Unknown NBT type id " + type);
        };
    }
}
