// Stand-in for Minecraft's DefaultAttributeContainer (entity.attribute.DefaultAttributeContainer): the default attribute set of an entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> baseValues;

    public class_5132(Map<class_6880<class_1320>, Double> baseValues) { this.baseValues = Map.copyOf(baseValues); }

    public static class_5132.class_5133 method_26861() { return new class_5133(); } // builder

    public boolean method_27310(class_6880<class_1320> attribute) { return baseValues.containsKey(attribute); } // has

    public double method_26864(class_6880<class_1320> attribute) { // getBaseValue
        Double value = baseValues.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.method_40230());
        return value;
    }

    /** Host-side: the attributes this container gives, with their base values. */
    public Map<class_6880<class_1320>, Double> hostBaseValues() { return baseValues; }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> baseValues = new LinkedHashMap<>();

        public class_5132.class_5133 method_26867(class_6880<class_1320> attribute) { // add
            baseValues.put(attribute, attribute.comp_349().method_6169());
            return this;
        }

        public class_5132.class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) { // add
            baseValues.put(attribute, baseValue);
            return this;
        }

        /**
         * Adding after build is allowed here and leaves built containers unchanged; Minecraft's
         * builder throws once it has been built.
         */
        public class_5132 method_26866() { return new class_5132(baseValues); } // build
    }
}
