// Stand-in for Minecraft's DefaultAttributeRegistry (entity.attribute.DefaultAttributeRegistry): the default attributes of each living entity type.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new ConcurrentHashMap<>();

    static {
        put(class_1299.field_6097, class_1657.method_26956());
        put(class_1299.field_6051, class_1642.method_26940());
        put(class_1299.field_6123, class_1642.method_26940());
        put(class_1299.field_6137, class_1547.method_26905());
        put(class_1299.field_6079, class_1628.method_26923());
        put(class_1299.field_6046, class_1588.method_26918().method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6091, class_1588.method_26918().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.3F)
                .method_26868(class_5134.field_23721, 7.0).method_26868(class_5134.field_23717, 64.0));
        put(class_1299.field_6099, class_1588.method_26918().method_26868(class_5134.field_23721, 6.0).method_26868(class_5134.field_23719, 0.23F)
                .method_26868(class_5134.field_23717, 48.0));
        put(class_1299.field_6145, class_1588.method_26918().method_26868(class_5134.field_23716, 26.0).method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6090, class_1588.method_26918().method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 12.0)
                .method_26868(class_5134.field_23716, 24.0));
        put(class_1299.field_6065, class_1588.method_26918().method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 18.0)
                .method_26868(class_5134.field_23716, 32.0));
        put(class_1299.field_6105, class_1588.method_26918().method_26868(class_5134.field_23719, 0.35F).method_26868(class_5134.field_23716, 24.0)
                .method_26868(class_5134.field_23721, 5.0).method_26868(class_5134.field_23717, 32.0));
        put(class_1299.field_6118, class_1588.method_26918().method_26868(class_5134.field_23721, 6.0).method_26868(class_5134.field_23719, 0.5)
                .method_26868(class_5134.field_23716, 30.0));
        put(class_1299.field_6059, class_1588.method_26918().method_26868(class_5134.field_23716, 14.0).method_26868(class_5134.field_23721, 4.0));
        put(class_1299.field_38095, class_1588.method_26918().method_26868(class_5134.field_23716, 500.0).method_26868(class_5134.field_23719, 0.3F)
                .method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23722, 1.5).method_26868(class_5134.field_23721, 30.0)
                .method_26868(class_5134.field_23717, 24.0));
        put(class_1299.field_47244, class_1308.method_26828().method_26868(class_5134.field_23719, 0.63F).method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23717, 24.0).method_26868(class_5134.field_23721, 3.0));
        put(class_1299.field_6119, class_1588.method_26918().method_26868(class_5134.field_23716, 300.0).method_26868(class_5134.field_23719, 0.6F)
                .method_26868(class_5134.field_23720, 0.6F).method_26868(class_5134.field_23717, 40.0).method_26868(class_5134.field_23724, 4.0));
        put(class_1299.field_6107, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23717, 100.0));
        put(class_1299.field_6078, class_1308.method_26828());
        put(class_1299.field_6069, class_1308.method_26828());
        put(class_1299.field_6109, class_1308.method_26828().method_26868(class_5134.field_23716, 30.0));
        put(class_1299.field_6116, class_1308.method_26828().method_26868(class_5134.field_23716, 200.0));
        put(class_1299.field_6114, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0));
        put(class_1299.field_6147, class_1308.method_26828().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 15.0));
        put(class_1299.field_6047, class_1308.method_26828().method_26868(class_5134.field_23716, 4.0).method_26868(class_5134.field_23719, 0.2F));
        put(class_1299.field_6108, class_1308.method_26828().method_26868(class_5134.field_23716, 6.0));
        put(class_1299.field_6085, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2F));
        put(class_1299.field_6146, class_1308.method_26828().method_26868(class_5134.field_23719, 0.15F).method_26868(class_5134.field_23721, 6.0));
        put(class_1299.field_6093, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.25));
        put(class_1299.field_6115, class_1308.method_26828().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.23F));
        put(class_1299.field_6074, class_1308.method_26828().method_26868(class_5134.field_23716, 22.0).method_26868(class_5134.field_23719, 0.175F)
                .method_26868(class_5134.field_23717, 40.0));
        put(class_1299.field_30052, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2F)
                .method_26868(class_5134.field_23721, 2.0));
        put(class_1299.field_40116, class_1308.method_26828().method_26868(class_5134.field_23716, 32.0).method_26868(class_5134.field_23719, 0.09F));
        put(class_1299.field_47754, class_1308.method_26828().method_26868(class_5134.field_23716, 12.0).method_26868(class_5134.field_23719, 0.14));
    }

    private static void put(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        DEFAULTS.put(type, builder.method_26866());
    }

    /** The type's registered defaults; types nobody registered get the plain living-entity set. */
    public static class_5132 method_26873(class_1299<? extends class_1309> type) { // get
        class_5132 container = DEFAULTS.get(type);
        if (container == null) container = FabricDefaultAttributeRegistry.get(type);
        // A type with no entry gets a fresh plain living-entity set here, built on every call,
        // while Minecraft's lookup returns null for it.
        return container != null ? container : class_1309.method_26827().method_26866();
    }

    public static boolean method_26875(class_1299<?> type) { // hasDefinitionFor
        return DEFAULTS.containsKey(type) || FabricDefaultAttributeRegistry.get(type) != null;
    }

    /** Host-side: the vanilla table's entries (Fabric's registrations are looked up in FabricDefaultAttributeRegistry). */
    public static void hostRegister(class_1299<? extends class_1309> type, class_5132 container) {
        DEFAULTS.put(type, container);
    }
}
