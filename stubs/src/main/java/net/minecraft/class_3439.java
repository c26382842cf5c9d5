// Stand-in for Minecraft's RecipeBook (recipe.book.RecipeBook): the set of unlocked recipe ids.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3439 {
    protected final Set<class_2960> field_15300 = new LinkedHashSet<>(); // recipes

    public void method_14876(class_8786<?> recipe) { method_14881(recipe.comp_1932()); } // add
    public void method_14881(class_2960 id) { field_15300.add(id); } // add
    public void method_14893(class_8786<?> recipe) { method_14879(recipe.comp_1932()); } // remove
    public void method_14879(class_2960 id) { field_15300.remove(id); } // remove
    public boolean method_14878(class_8786<?> recipe) { return field_15300.contains(recipe.comp_1932()); } // contains
    public boolean method_22845(class_2960 id) { return field_15300.contains(id); } // contains
    /**
     * Copies ids only; Minecraft also copies options.
     */
    public void method_14875(class_3439 book) { field_15300.clear(); field_15300.addAll(book.field_15300); } // copyFrom
}
