// Stand-in for Minecraft's NbtCompound (nbt.NbtCompound): named NBT values; missing or mistyped keys read as 0/false/""/empty.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    @Override public byte method_10711() { return 10; } // getType

    public class_2520 method_10566(String key, class_2520 element) { // put
        if (element == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }
    public class_2520 method_10580(String key) { return entries.get(key); } // get
    public byte method_10540(String key) { class_2520 e = entries.get(key); return e == null ? 0 : e.method_10711(); } // getType
    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public int method_10546() { return entries.size(); } // getSize
    public boolean method_33133() { return entries.isEmpty(); } // isEmpty
    public void method_10551(String key) { entries.remove(key); } // remove
    public boolean method_10545(String key) { return entries.containsKey(key); } // contains

    public boolean method_10573(String key, int type) { // contains
        byte t = method_10540(key);
        if (t == type) return true;
        return type == 99 && t >= 1 && t <= 6;
    }

    public void method_10567(String key, byte v) { entries.put(key, class_2481.method_23233(v)); } // putByte
    public void method_10556(String key, boolean v) { entries.put(key, class_2481.method_23234(v)); } // putBoolean
    public void method_10569(String key, int v) { entries.put(key, class_2497.method_23247(v)); } // putInt
    public void method_10544(String key, long v) { entries.put(key, class_2503.method_23251(v)); } // putLong
    public void method_10548(String key, float v) { entries.put(key, class_2494.method_23244(v)); } // putFloat
    public void method_10549(String key, double v) { entries.put(key, class_2489.method_23241(v)); } // putDouble
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); } // putString
    public void method_10539(String key, int[] v) { entries.put(key, new class_2495(v)); } // putIntArray

    public void method_25927(String key, UUID uuid) { // putUuid
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        method_10539(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private class_2514 number(String key) {
        return entries.get(key) instanceof class_2514 n ? n : null;
    }

    public byte method_10571(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10698(); } // getByte
    public boolean method_10577(String key) { return method_10571(key) != 0; } // getBoolean
    public int method_10550(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10701(); } // getInt
    public long method_10537(String key) { class_2514 n = number(key); return n == null ? 0L : n.method_10699(); } // getLong
    public float method_10583(String key) { class_2514 n = number(key); return n == null ? 0f : n.method_10700(); } // getFloat
    public double method_10574(String key) { class_2514 n = number(key); return n == null ? 0d : n.method_10697(); } // getDouble
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.method_10714() : ""; } // getString
    public int[] method_10561(String key) { return entries.get(key) instanceof class_2495 a ? a.method_10588() : new int[0]; } // getIntArray

    public class_2487 method_10562(String key) { // getCompound
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) { // getList
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) return list;
        return new class_2499();
    }

    public boolean method_25928(String key) { // containsUuid
        return entries.get(key) instanceof class_2495 a && a.method_10588().length == 4;
    }

    public UUID method_25926(String key) { // getUuid
        int[] a = method_10561(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10553() { // copy (deep)
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override public class_2520 method_10707() { return method_10553(); } // copy

    public class_2487 method_10543(class_2487 source) { // copyFrom
        source.entries.forEach((k, v) -> {
            if (v instanceof class_2487 c && entries.get(k) instanceof class_2487 mine) mine.method_10543(c);
            else entries.put(k, v.method_10707());
        });
        return this;
    }

    @Override public void method_10713(DataOutput out) throws IOException { // write
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().method_10713(out);
        }
        out.writeByte(0);
    }

    // Host side: reads a payload written by method_10713.
    static class_2487 readPayload(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        byte type;
        // Reads nested entries with no size or depth budget, unlike vanilla reading, which counts
        // bytes and nesting depth and throws when either runs over its limit.
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            c.entries.put(key, class_2520.read(type, in));
        }
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are appended as they are, whereas vanilla SNBT output quotes and escapes any key
        // that is not a plain name.
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
