// Stand-in for Minecraft's RecipeEntry (recipe.RecipeEntry): a recipe with its id.
package net.minecraft;

public record class_8786<T extends class_1860<?>>(class_2960 comp_1932, T comp_1933) { // id, value
    @Override public boolean equals(Object o) { return o instanceof class_8786<?> other && comp_1932.equals(other.comp_1932); }
    @Override public int hashCode() { return comp_1932.hashCode(); }
    @Override public String toString() { return comp_1932.toString(); }
}
