// Stand-in for Minecraft's ArmorItem (item.ArmorItem): an armor piece of a material for one equipment slot.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_1738.class_8051 type;

    public class_1738(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    public class_6880<class_1741> method_7686() { return material; } // getMaterial
    public class_1738.class_8051 method_48398() { return type; } // getType
    public int method_7687() { return material.comp_349().method_48403(type); } // getProtection

    /** Used from the hand it goes into its equipment slot, and what was worn there comes back to the hand (vanilla's Equipment.equipAndSwap). */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
        class_1799 stack = user.method_5998(hand);
        class_1799 worn = user.method_6118(type.method_48399());
        // Minecraft also refuses the swap when the worn piece has Curse of Binding and the player
        // is not in creative, but this stub swaps anyway.
        if (class_1799.method_7973(stack, worn)) return class_1271.method_22431(stack);
        class_1799 back = worn.method_7960() ? stack : worn.method_7972();
        worn.method_7939(0);
        class_1799 put = stack.method_7972();
        if (!user.method_7337()) stack.method_7939(0);
        user.method_5673(type.method_48399(), put);
        return class_1271.method_29237(back, world.field_9236);
    }

    public static enum class_8051 {
        field_41934(class_1304.field_6169, 11, "helmet"), // HELMET
        field_41935(class_1304.field_6174, 16, "chestplate"), // CHESTPLATE
        field_41936(class_1304.field_6172, 15, "leggings"), // LEGGINGS
        field_41937(class_1304.field_6166, 13, "boots"), // BOOTS
        field_48838(class_1304.field_48824, 16, "body"); // BODY

        private final class_1304 slot;
        private final int baseMaxDamage;
        private final String name;

        class_8051(class_1304 slot, int baseMaxDamage, String name) {
            this.slot = slot;
            this.baseMaxDamage = baseMaxDamage;
            this.name = name;
        }

        public class_1304 method_48399() { return slot; } // getEquipmentSlot
        public String method_48400() { return name; } // getName
        public int method_56690(int multiplier) { return baseMaxDamage * multiplier; } // getMaxDamage
    }
}
