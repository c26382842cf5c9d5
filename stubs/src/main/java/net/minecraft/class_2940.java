// Stand-in for Minecraft's TrackedData (entity.data.TrackedData): the id and handler of one tracked value.
package net.minecraft;

public record class_2940<T>(int comp_2327, class_2941<T> comp_2328) { // id, dataType
}
