// Stand-in for Minecraft's NbtLong (nbt.NbtLong): an NBT long.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2503 extends class_2514 {
    private final long value;
    private class_2503(long value) { this.value = value; }
    /**
     * Always allocates; the game caches values from -128 to 1024.
     */
    public static class_2503 method_23251(long value) { return new class_2503(value); } // of
    @Override public Number method_10702() { return value; } // numberValue
    @Override public byte method_10711() { return 4; } // getType
    @Override public void method_10713(DataOutput out) throws IOException { out.writeLong(value); } // write
    @Override public String toString() { return value + "L"; }
}
