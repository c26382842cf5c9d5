// Stand-in for Minecraft's DamageTypeTags (registry.tag.DamageTypeTags): the damage type tags the mod names; members are damage type keys.
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42246 = class_6862.of(Keys.DAMAGE_TYPE, "is_fire", // IS_FIRE
            Keys.of("in_fire"), Keys.of("campfire"), Keys.of("on_fire"), Keys.of("lava"), Keys.of("hot_floor"),
            Keys.of("unattributed_fireball"), Keys.of("fireball"));

    // Host side: the damage type keys the tags hold (the same interned keys DamageTypes uses).
    final class Keys {
        static final class_5321<class_2378<class_8110>> DAMAGE_TYPE = class_5321.method_29180(class_2960.method_60656("damage_type"));

        static class_5321<class_8110> of(String id) { return class_5321.method_29179(DAMAGE_TYPE, class_2960.method_60656(id)); }

        private Keys() {}
    }
}
