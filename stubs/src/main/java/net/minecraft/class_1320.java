// Stand-in for Minecraft's EntityAttribute (entity.attribute.EntityAttribute): an attribute with its default value and clamp range.
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;

    protected class_1320(String translationKey, double fallback) {
        this(translationKey, fallback, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    /** Host-side: the clamped attribute (vanilla ClampedEntityAttribute) folded in. */
    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6169() { return fallback; } // getDefaultValue
    /**
     * Here an unclamped attribute turns NaN into -Double.MAX_VALUE, while Minecraft's base
     * attribute returns NaN unchanged.
     */
    public double method_6165(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); } // clamp
    public String method_26830() { return translationKey; } // getTranslationKey
    @Override public String toString() { return translationKey; }
}
