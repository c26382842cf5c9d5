// Stand-in for Minecraft's CraftingRecipe (recipe.CraftingRecipe): a recipe for the crafting grid, with a recipe book category.
package net.minecraft;

public interface class_3955 extends class_1860<class_9694> {
    class_7710 method_45441(); // getCategory
}
