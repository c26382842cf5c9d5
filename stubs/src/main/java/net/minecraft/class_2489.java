// Stand-in for Minecraft's NbtDouble (nbt.NbtDouble): an NBT double.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2489 extends class_2514 {
    private final double value;
    private class_2489(double value) { this.value = value; }
    public static class_2489 method_23241(double value) { return new class_2489(value); } // of
    @Override public Number method_10702() { return value; } // numberValue
    @Override public byte method_10711() { return 6; } // getType
    @Override public void method_10713(DataOutput out) throws IOException { out.writeDouble(value); } // write
    @Override public String toString() { return value + "d"; }
}
