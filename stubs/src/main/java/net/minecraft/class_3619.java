// Stand-in for Minecraft's PistonBehavior (block.piston.PistonBehavior): how pistons treat a block.
package net.minecraft;

public enum class_3619 {
    field_15974, // NORMAL
    field_15971, // DESTROY
    field_15972, // BLOCK
    field_15970, // IGNORE
    field_15975; // PUSH_ONLY
}
