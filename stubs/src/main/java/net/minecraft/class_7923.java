// Stand-in for Minecraft's Registries (registry.Registries): the static registries the mod and the host register into.
package net.minecraft;

public class class_7923 {
    /**
     * Only these twelve registries exist here, far fewer than the fields of Minecraft's
     * Registries.
     */
    public static final class_2378<class_3414> field_41172 = create("sound_event", null); // SOUND_EVENT
    public static final class_2378<class_1291> field_41174 = create("mob_effect", null); // STATUS_EFFECT
    public static final class_7922<class_2248> field_41175 = create("block", "air"); // BLOCK
    public static final class_7922<class_1299<?>> field_41177 = create("entity_type", "pig"); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = create("item", "air"); // ITEM
    public static final class_2378<class_1842> field_41179 = create("potion", null); // POTION
    public static final class_2378<class_2396<?>> field_41180 = create("particle_type", null); // PARTICLE_TYPE
    public static final class_2378<class_3917<?>> field_41187 = create("menu", null); // SCREEN_HANDLER
    public static final class_2378<class_1865<?>> field_41189 = create("recipe_serializer", null); // RECIPE_SERIALIZER
    public static final class_2378<class_1320> field_41190 = create("attribute", null); // ATTRIBUTE
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null); // ITEM_GROUP
    public static final class_2378<class_9331<?>> field_49658 = create("data_component_type", null); // DATA_COMPONENT_TYPE

    private static <T> class_2370<T> create(String id, String defaultId) {
        return new class_2370<>(class_5321.method_29180(class_2960.method_60656(id)), defaultId);
    }
}
