// Stand-in for Minecraft's MovementType (entity.MovementType): what caused a move.
package net.minecraft;

public enum class_1313 {
    field_6308, // SELF
    field_6305, // PLAYER
    field_6310, // PISTON
    field_6306, // SHULKER_BOX
    field_6307; // SHULKER
}
