// Stand-in for Minecraft's EntityPose (entity.EntityPose): the body pose an entity is in.
package net.minecraft;

/**
 * Only some of Minecraft's poses exist here.
 */
public enum class_4050 {
    field_18076, // STANDING
    field_18077, // FALL_FLYING
    field_18078, // SLEEPING
    field_18079, // SWIMMING
    field_18081, // CROUCHING
    field_18082; // DYING
}
