// Stand-in for Minecraft's EntityAttributes (entity.attribute.EntityAttributes): the vanilla attributes, registered with their ids and defaults.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0, 1.0, 1024.0); // MAX_HEALTH
    public static final class_6880<class_1320> field_23717 = register("generic.follow_range", 32.0, 0.0, 2048.0); // FOLLOW_RANGE
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0, 0.0, 1.0); // KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7, 0.0, 1024.0); // MOVEMENT_SPEED
    public static final class_6880<class_1320> field_23720 = register("generic.flying_speed", 0.4, 0.0, 1024.0); // FLYING_SPEED
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0, 0.0, 2048.0); // ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23722 = register("generic.attack_knockback", 0.0, 0.0, 5.0); // ATTACK_KNOCKBACK
    public static final class_6880<class_1320> field_23723 = register("generic.attack_speed", 4.0, 0.0, 1024.0); // ATTACK_SPEED
    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0, 0.0, 30.0); // ARMOR
    public static final class_6880<class_1320> field_23725 = register("generic.armor_toughness", 0.0, 0.0, 20.0); // ARMOR_TOUGHNESS
    public static final class_6880<class_1320> field_47758 = register("player.block_interaction_range", 4.5, 0.0, 64.0); // BLOCK_INTERACTION_RANGE
    public static final class_6880<class_1320> field_47759 = register("player.entity_interaction_range", 3.0, 0.0, 64.0); // ENTITY_INTERACTION_RANGE
    public static final class_6880<class_1320> field_51584 = register("player.sneaking_speed", 0.3, 0.0, 1.0); // SNEAKING_SPEED

    /**
     * No attribute is marked tracked here, while Minecraft marks several, max health among them,
     * to be synced to clients.
     */
    private static class_6880<class_1320> register(String id, double fallback, double min, double max) {
        return class_2378.method_47985(class_7923.field_41190, class_2960.method_60656(id),
                new class_1320("attribute.name." + id, fallback, min, max));
    }
}
