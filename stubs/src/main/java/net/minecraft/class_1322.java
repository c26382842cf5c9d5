// Stand-in for Minecraft's EntityAttributeModifier (entity.attribute.EntityAttributeModifier): an id, an amount and how it applies.
package net.minecraft;

public record class_1322(class_2960 id, double comp_2449, class_1322.class_1323 operation) { // id, value, operation
    public boolean method_60718(class_2960 other) { return other.equals(id); } // idMatches

    public class_2487 method_26860() { // toNbt
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", id.toString());
        nbt.method_10549("amount", comp_2449);
        nbt.method_10582("operation", operation.name());
        return nbt;
    }

    public static class_1322 method_26859(class_2487 nbt) { // fromNbt
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null) return null;
        class_1323 op;
        // An unknown operation falls back to field_6328 here, while Minecraft returns null
        // instead.
        try { op = class_1323.valueOf(nbt.method_10558("operation")); } catch (IllegalArgumentException e) { op = class_1323.field_6328; }
        return new class_1322(id, nbt.method_10574("amount"), op);
    }

    public static enum class_1323 {
        field_6328, // ADD_VALUE
        field_6330, // ADD_MULTIPLIED_BASE
        field_6331; // ADD_MULTIPLIED_TOTAL
    }
}
