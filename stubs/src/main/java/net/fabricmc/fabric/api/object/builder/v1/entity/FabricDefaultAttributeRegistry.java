// Stand-in for Fabric API's FabricDefaultAttributeRegistry: default attributes for mod entity types.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new LinkedHashMap<>();

    /** Builds the container now and keeps it as the type's default attributes. */
    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        DEFAULTS.put(type, builder.method_26866());
    }

    /** Host: the default attributes registered for a type, or null. */
    public static class_5132 get(class_1299<?> type) {
        return DEFAULTS.get(type);
    }

    /** Host: every registration, in order. */
    public static Map<class_1299<?>, class_5132> all() {
        return Collections.unmodifiableMap(DEFAULTS);
    }

    private FabricDefaultAttributeRegistry() {
    }
}
