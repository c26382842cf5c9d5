// Stand-in for Minecraft's NbtList (nbt.NbtList): an NBT list whose elements all share one type id.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> value = new ArrayList<>();
    private byte type; // 0 while empty

    public class_2499() {}

    @Override public byte method_10711() { return 9; } // getType
    public int method_10601() { return type; } // getHeldType

    private boolean canAdd(class_2520 e) {
        if (e == null || e.method_10711() == 0) return false;
        if (type == 0) { type = e.method_10711(); return true; }
        return type == e.method_10711();
    }

    @Override public int size() { return value.size(); }
    @Override public class_2520 get(int i) { return value.get(i); }
    public class_2520 method_10534(int i) { return value.get(i); } // get

    @Override public class_2520 set(int i, class_2520 e) {
        if (value.size() == 1 && i == 0) type = 0;
        if (!canAdd(e)) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        return value.set(i, e);
    }

    @Override public void add(int i, class_2520 e) {
        if (!canAdd(e)) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        value.add(i, e);
    }

    @Override public class_2520 remove(int i) {
        class_2520 old = value.remove(i);
        if (value.isEmpty()) type = 0;
        return old;
    }

    public class_2487 method_10602(int i) { // getCompound
        return i >= 0 && i < value.size() && value.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int i) { // getString
        if (i < 0 || i >= value.size()) return "";
        class_2520 e = value.get(i);
        return e instanceof class_2519 ? e.method_10714() : e.toString();
    }

    public int method_10600(int i) { // getInt
        return i >= 0 && i < value.size() && value.get(i) instanceof class_2497 n ? n.method_10701() : 0;
    }

    public class_2499 method_10612() { // copy (deep)
        class_2499 copy = new class_2499();
        for (class_2520 e : value) copy.add(e.method_10707());
        return copy;
    }

    @Override public class_2520 method_10707() { return method_10612(); } // copy

    @Override public void method_10713(DataOutput out) throws IOException { // write
        out.writeByte(value.isEmpty() ? 0 : type);
        out.writeInt(value.size());
        for (class_2520 e : value) e.method_10713(out);
    }

    // Host side: reads a payload written by method_10713.
    static class_2499 readPayload(DataInput in) throws IOException {
        // Reads the element count and elements with no size or nesting limit, which vanilla
        // enforces while reading; a type of 0 with a nonzero count fails here as an unknown type
        // id.
        byte t = in.readByte();
        int n = in.readInt();
        class_2499 list = new class_2499();
        for (int i = 0; i < n; i++) list.add(class_2520.read(t, in));
        return list;
    }

    @Override public String toString() { return value.toString(); }
}
