// Stand-in for Minecraft's SwordItem (item.SwordItem): a tool item with main-hand attack damage and speed modifiers.
package net.minecraft;

public class class_1829 extends class_1831 {
    /**
     * No tool component or per-hit durability loss, unlike Minecraft's SwordItem.
     */
    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    /** Attack damage = base + material bonus (added to the player's 1), attack speed added to the player's 4. */
    public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) { // createAttributeModifiers
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(field_8006,
                        baseAttackDamage + material.method_8028(), class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(field_8001,
                        attackSpeed, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }
}
