// Stand-in for Minecraft's RecipeManager (recipe.RecipeManager): the server's recipes by id.
package net.minecraft;

import java.util.*;

public class class_1863 {
    private final Map<class_2960, class_8786<?>> recipesById = new LinkedHashMap<>();

    public class_1863() {
        java.util.Objects.requireNonNull(class_1865.field_9035); // the vanilla serializers are registered with the interface
    }

    /** Host-side: adds (or replaces) a recipe. */
    public void hostAdd(class_8786<?> entry) { recipesById.put(entry.comp_1932(), entry); }

    /** Host-side: reads a recipe JSON ({"type": serializer id, ...}) through its registered serializer; false when the type is unknown. */
    public boolean hostAdd(class_2960 id, com.google.gson.JsonObject json) {
        class_2960 type = json.has("type") ? class_2960.method_12829(json.get("type").getAsString()) : null;
        class_1865<?> serializer = type == null ? null : class_7923.field_41189.method_10223(type);
        if (serializer == null) return false;
        hostAdd(new class_8786<>(id, serializer.hostRead(json)));
        return true;
    }

    public Optional<class_8786<?>> method_8130(class_2960 id) { return Optional.ofNullable(recipesById.get(id)); } // get
    public Collection<class_8786<?>> method_8126() { return Collections.unmodifiableCollection(recipesById.values()); } // values
    public java.util.stream.Stream<class_2960> method_8127() { return recipesById.keySet().stream(); } // keys
}
