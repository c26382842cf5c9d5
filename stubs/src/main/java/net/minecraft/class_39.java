// Stand-in for Minecraft's LootTables (loot.LootTables) with the vanilla chest tables a plain world has: each one pool of a few of vanilla's items for that chest.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_39 {
    /** Host-side: the base builder of each vanilla chest table, by id, before mods modify it. */
    public static Map<class_5321<class_52>, class_52.class_53> hostChestTables() {
        Map<class_5321<class_52>, class_52.class_53> out = new LinkedHashMap<>();
        chest(out, "abandoned_mineshaft", class_1802.field_8229, class_1802.field_8620, class_1802.field_8463);
        chest(out, "shipwreck_supply", class_1802.field_8229, class_1802.field_8511);
        chest(out, "shipwreck_treasure", class_1802.field_8620, class_1802.field_8687);
        chest(out, "ruined_portal", class_1802.field_8463, class_1802.field_8678);
        chest(out, "village/village_desert_house", class_1802.field_8229, class_1802.field_8687);
        return out;
    }

    private static void chest(Map<class_5321<class_52>, class_52.class_53> out, String path, class_1792... items) {
        class_55.class_56 pool = class_55.method_347().method_352(class_5662.method_32462(2.0F, 4.0F));
        for (class_1792 item : items) pool.method_351(class_77.method_411(item));
        out.put(class_5321.method_29179(class_7924.field_50079, class_2960.method_60656("chests/" + path)), class_52.method_324().method_336(pool));
    }
}
