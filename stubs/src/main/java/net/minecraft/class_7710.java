// Stand-in for Minecraft's CraftingRecipeCategory (recipe.book.CraftingRecipeCategory): the recipe book tab of a crafting recipe.
package net.minecraft;

public enum class_7710 {
    field_40251, // BUILDING
    field_40252, // REDSTONE
    field_40253, // EQUIPMENT
    field_40254; // MISC
}
