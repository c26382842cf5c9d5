// Stand-in for Minecraft's SpecialRecipeSerializer (recipe.SpecialRecipeSerializer): makes a special recipe from its crafting category alone.
package net.minecraft;

public class class_1866<T extends class_3955> implements class_1865<T> {
    private final class_1866.class_7711<T> factory;

    public class_1866(class_1866.class_7711<T> factory) {
        this.factory = factory;
    }

    public T hostCreate(class_7710 category) { return factory.create(category); }

    /** The "category" field names the category ("building", "redstone", "equipment", "misc"; misc when missing). */
    @Override public T hostRead(com.google.gson.JsonObject json) { return factory.create(class_1869.hostCategory(json)); }

    // Stand-in for SpecialRecipeSerializer.Factory.
    @FunctionalInterface
    public static interface class_7711<T extends class_3955> {
        T create(class_7710 category);
    }
}
