// Stand-in for Minecraft's UniformLootNumberProvider (loot.provider.number.UniformLootNumberProvider): a number uniformly between min and max.
package net.minecraft;

public record class_5662(class_5658 min, class_5658 max) implements class_5658 {
    public static class_5662 method_32462(float min, float max) { return new class_5662(class_44.method_32448(min), class_44.method_32448(max)); } // create

    @Override public float method_32454(class_47 context) { // nextFloat
        float min = this.min.method_32454(context);
        float max = this.max.method_32454(context);
        return min >= max ? min : min + context.method_294().method_43057() * (max - min);
    }

    @Override public int method_366(class_47 context) { // nextInt: min..max inclusive
        int min = this.min.method_366(context);
        int max = this.max.method_366(context);
        return min >= max ? min : min + context.method_294().method_43048(max - min + 1);
    }
}
