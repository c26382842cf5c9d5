// Stand-in for Minecraft's NbtComponent (component.type.NbtComponent): an immutable holder of a copied NBT compound (custom data).
package net.minecraft;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487()); // DEFAULT
    private final class_2487 field_49306; // nbt

    private class_9279(class_2487 nbt) { this.field_49306 = nbt; }

    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.method_10553()); } // of

    public class_2487 method_57461() { return field_49306.method_10553(); } // copyNbt

    public boolean method_57450(String key) { return field_49306.method_10545(key); } // contains

    public boolean method_57458() { return field_49306.method_33133(); } // isEmpty

    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.field_49306.equals(field_49306); }
    @Override public int hashCode() { return field_49306.hashCode(); }
    @Override public String toString() { return field_49306.toString(); }
}
