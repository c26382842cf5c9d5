// Stand-in for Minecraft's TrackedDataHandlerRegistry (entity.data.TrackedDataHandlerRegistry): the handlers the mod tracks values with.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Integer> field_13327 = class_2941.hostOf("int"); // INTEGER
    public static final class_2941<Long> field_39965 = class_2941.hostOf("long"); // LONG
    public static final class_2941<Float> field_13320 = class_2941.hostOf("float"); // FLOAT
    public static final class_2941<Boolean> field_13323 = class_2941.hostOf("boolean"); // BOOLEAN
    public static final class_2941<class_2487> field_13318 = new class_2941<>() { // NBT_COMPOUND
        @Override public class_2487 method_12714(class_2487 value) { return (class_2487) value.method_10553(); }
        @Override public String toString() { return "compound_tag"; }
    };
}
