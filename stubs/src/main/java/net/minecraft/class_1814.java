// Stand-in for Minecraft's Rarity (util.Rarity): an item's rarity tier.
package net.minecraft;

/**
 * Tiers carry no text colour here, unlike Minecraft's Rarity.
 */
public enum class_1814 {
    field_8906("common"), // COMMON
    field_8907("uncommon"), // UNCOMMON
    field_8903("rare"), // RARE
    field_8904("epic"); // EPIC

    private final String field_50005; // name

    class_1814(String name) { this.field_50005 = name; }

    @Override public String toString() { return field_50005; }
}
