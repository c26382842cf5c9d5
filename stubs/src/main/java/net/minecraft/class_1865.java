// Stand-in for Minecraft's RecipeSerializer (recipe.RecipeSerializer): makes recipes of one kind (registered by id).
package net.minecraft;

public interface class_1865<T extends class_1860<?>> {
    class_1865<class_1869> field_9035 = register("crafting_shaped", class_1869::hostFromJson); // SHAPED
    class_1865<class_1867> field_9031 = register("crafting_shapeless", class_1867::hostFromJson); // SHAPELESS

    /** Host-side: a recipe of this kind from its JSON. */
    T hostRead(com.google.gson.JsonObject json);

    private static <S extends class_1865<T>, T extends class_1860<?>> S register(String id, S serializer) {
        return class_2378.method_10230(class_7923.field_41189, class_2960.method_60656(id), serializer);
    }
}
