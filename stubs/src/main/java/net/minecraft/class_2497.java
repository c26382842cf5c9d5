// Stand-in for Minecraft's NbtInt (nbt.NbtInt): an NBT int.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2497 extends class_2514 {
    private final int value;
    private class_2497(int value) { this.value = value; }
    /**
     * Always allocates; the game caches values from -128 to 1024.
     */
    public static class_2497 method_23247(int value) { return new class_2497(value); } // of
    @Override public Number method_10702() { return value; } // numberValue
    @Override public byte method_10711() { return 3; } // getType
    @Override public void method_10713(DataOutput out) throws IOException { out.writeInt(value); } // write
    @Override public String toString() { return String.valueOf(value); }
}
