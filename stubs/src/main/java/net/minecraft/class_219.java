// Stand-in for Minecraft's RandomChanceLootCondition (loot.condition.RandomChanceLootCondition): passes with the given chance.
package net.minecraft;

public record class_219(class_5658 chance) implements class_5341 {
    public static class_5341.class_210 method_932(float chance) { return () -> new class_219(class_44.method_32448(chance)); } // builder

    @Override public boolean test(class_47 context) {
        return context.method_294().method_43057() < chance.method_32454(context);
    }
}
