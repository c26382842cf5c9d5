// Stand-in for Minecraft's UseAction (util.UseAction): the animation/kind of a held use (none, eat, drink, bow...).
package net.minecraft;

/**
 * Lacks Minecraft's CROSSBOW, SPYGLASS, TOOT_HORN and BRUSH actions.
 */
public enum class_1839 {
    field_8952, // NONE
    field_8950, // EAT
    field_8946, // DRINK
    field_8949, // BLOCK
    field_8953, // BOW
    field_8951; // SPEAR
}
