// Stand-in for Minecraft's ToolMaterial (item.ToolMaterial): durability and damage of a tool tier.
package net.minecraft;

public interface class_1832 {
    int method_8025(); // getDurability
    float method_8027(); // getMiningSpeedMultiplier
    float method_8028(); // getAttackDamage
    int method_8026(); // getEnchantability
}
