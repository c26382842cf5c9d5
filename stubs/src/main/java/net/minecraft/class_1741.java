// Stand-in for Minecraft's ArmorMaterial (item.ArmorMaterial): protection per armor piece, enchantability, toughness.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Unlike Minecraft's ArmorMaterial record, this holds no equip sound, repair ingredient or texture
 * layers.
 */
public final class class_1741 {
    private final Map<class_1738.class_8051, Integer> defense;
    private final int enchantability;
    private final float toughness;
    private final float knockbackResistance;

    public class_1741(Map<class_1738.class_8051, Integer> defense, int enchantability, float toughness, float knockbackResistance) {
        this.defense = new EnumMap<>(defense);
        this.enchantability = enchantability;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    public int method_48403(class_1738.class_8051 type) { return defense.getOrDefault(type, 0); } // getProtection
    public int comp_2299() { return enchantability; } // enchantability
    public float hostToughness() { return toughness; }
    public float hostKnockbackResistance() { return knockbackResistance; }
}
