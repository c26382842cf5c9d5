// Stand-in for Minecraft's GameRules (world.GameRules): boolean rules by key, with vanilla defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds just three boolean rules; a rule never set reads its default.
 */
public class class_1928 {
    public static final class_4313<Boolean> field_19388 = new class_4313<>("doMobGriefing", true); // DO_MOB_GRIEFING
    public static final class_4313<Boolean> field_19389 = new class_4313<>("keepInventory", false); // KEEP_INVENTORY
    public static final class_4313<Boolean> field_19391 = new class_4313<>("doMobLoot", true); // DO_MOB_LOOT
    private final Map<class_4313<Boolean>, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313<Boolean> key) { return values.getOrDefault(key, key.defaultValue); } // getBoolean

    public void hostSet(class_4313<Boolean> key, boolean value) { values.put(key, value); }

    public static final class class_4313<T> {
        private final String name;
        private final boolean defaultValue;

        private class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public String method_20771() { return name; } // getName
    }
}
