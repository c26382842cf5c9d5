// Stand-in for Minecraft's AttributeModifierSlot (component.type.AttributeModifierSlot): which equipment slots an item's attribute modifier applies in.
package net.minecraft;

public enum class_9274 {
    field_49216("any"), // ANY
    field_49217("mainhand"), // MAINHAND
    field_49218("offhand"), // OFFHAND
    field_49219("hand"), // HAND
    field_49220("feet"), // FEET
    field_49221("legs"), // LEGS
    field_49222("chest"), // CHEST
    field_49223("head"), // HEAD
    field_49224("armor"); // ARMOR

    private final String field_49229; // name

    class_9274(String name) { this.field_49229 = name; }

    @Override public String toString() { return field_49229; }
}
