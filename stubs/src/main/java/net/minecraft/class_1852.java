// Stand-in for Minecraft's SpecialCraftingRecipe (recipe.SpecialCraftingRecipe): a code-defined crafting recipe (no fixed result, hidden from the recipe book).
package net.minecraft;

public abstract class class_1852 implements class_3955 {
    private final class_7710 category;

    public class_1852(class_7710 category) {
        this.category = category;
    }

    @Override public boolean method_8118() { return true; } // isIgnoredInRecipeBook
    @Override public class_1799 method_8110(class_7225.class_7874 lookup) { return class_1799.field_8037; } // getResult
    @Override public class_7710 method_45441() { return category; } // getCategory
}
