// Stand-in for Minecraft's NbtByte (nbt.NbtByte): an NBT byte (also used for booleans).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2481 extends class_2514 {
    private final byte value;
    private class_2481(byte value) { this.value = value; }
    /**
     * Allocates anew on each call; the game returns cached instances.
     */
    public static class_2481 method_23233(byte value) { return new class_2481(value); } // of
    public static class_2481 method_23234(boolean value) { return new class_2481((byte) (value ? 1 : 0)); } // of
    @Override public Number method_10702() { return value; } // numberValue
    @Override public byte method_10711() { return 1; } // getType
    @Override public void method_10713(DataOutput out) throws IOException { out.writeByte(value); } // write
    @Override public String toString() { return value + "b"; }
}
