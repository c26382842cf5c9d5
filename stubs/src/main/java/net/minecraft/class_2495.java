// Stand-in for Minecraft's NbtIntArray (nbt.NbtIntArray): an NBT int array (UUIDs are stored as four ints).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2495 implements class_2520 {
    private final int[] value;
    public class_2495(int[] value) { this.value = value; }
    public int[] method_10588() { return value; } // getIntArray
    @Override public byte method_10711() { return 11; } // getType
    @Override public class_2520 method_10707() { return new class_2495(value.clone()); } // copy
    @Override public void method_10713(DataOutput out) throws IOException { // write
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { return "[I;" + String.join(",", Arrays.stream(value).mapToObj(String::valueOf).toList()) + "]"; }
}
