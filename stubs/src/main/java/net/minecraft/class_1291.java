// Stand-in for Minecraft's StatusEffect (entity.effect.StatusEffect): an effect kind with its category, attribute modifiers and per-tick action.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_6880<class_1320>, class_1322> attributeModifiers = new LinkedHashMap<>();
    private String translationKey;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_4081 method_18792() { return category; } // getCategory
    public int method_5556() { return color; } // getColor
    public boolean method_5573() { return category == class_4081.field_18271; } // isBeneficial
    public boolean method_5561() { return false; } // isInstant

    /** Whether the per-tick action runs this tick (vanilla: only effects with an action say yes). */
    public boolean method_5552(int duration, int amplifier) { return false; } // canApplyUpdateEffect

    /** The per-tick action; false removes the effect. */
    public boolean method_5572(class_1309 entity, int amplifier) { return true; } // applyUpdateEffect

    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) { // addAttributeModifier
        attributeModifiers.put(attribute, new class_1322(id, amount, operation));
        return this;
    }

    public void method_55650(int amplifier, BiConsumer<class_6880<class_1320>, class_1322> consumer) { // forEachAttributeModifier
        for (Map.Entry<class_6880<class_1320>, class_1322> e : attributeModifiers.entrySet()) {
            class_1322 base = e.getValue();
            consumer.accept(e.getKey(), new class_1322(base.id(), base.comp_2449() * (amplifier + 1), base.operation()));
        }
    }

    public void method_5555(class_5131 attributes, int amplifier) { // onApplied
        method_55650(amplifier, (attribute, modifier) -> {
            class_1324 instance = attributes.method_45329(attribute);
            if (instance != null) {
                instance.method_6200(modifier.id());
                instance.method_26837(modifier);
            }
        });
    }

    /** Applied to the entity itself (absorption fills its hearts). */
    public void method_52520(class_1309 entity, int amplifier) { } // onApplied

    /** Host-side: undoes what onApplied did to the entity when the effect ends. */
    public void hostOnRemoved(class_1309 entity, int amplifier) { }

    public void method_5562(class_5131 attributes) { // onRemoved
        for (Map.Entry<class_6880<class_1320>, class_1322> e : attributeModifiers.entrySet()) {
            class_1324 instance = attributes.method_45329(e.getKey());
            if (instance != null) instance.method_6200(e.getValue().id());
        }
    }

    public String method_5567() { // getTranslationKey
        if (translationKey == null) {
            class_2960 id = class_7923.field_41174.method_10221(this);
            // Minecraft gives "effect.unregistered_sadface" here and turns slashes in the path
            // into dots; this does neither.
            translationKey = id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832();
        }
        return translationKey;
    }

    public class_2561 method_5560() { return class_2561.method_43471(method_5567()); } // getName

    @Override public String toString() { return String.valueOf(class_7923.field_41174.method_10221(this)); }
}
