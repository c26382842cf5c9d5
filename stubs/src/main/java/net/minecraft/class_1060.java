// Stand-in for Minecraft's TextureManager (client.texture.TextureManager): textures by id; dynamic textures get ids "minecraft:dynamic/<prefix>_<n>".
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> field_5286 = new HashMap<>(); // textures
    private final Map<String, Integer> field_5283 = new HashMap<>(); // dynamicIdCounters

    public void method_4616(class_2960 id, class_1044 texture) { // registerTexture
        class_1044 old = field_5286.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** Registers the texture under the next id for this prefix, counting from 1. */
    public class_2960 method_4617(String prefix, class_1043 texture) { // registerDynamicTexture
        int n = field_5283.merge(prefix, 1, Integer::sum);
        class_2960 id = class_2960.method_60656(String.format(java.util.Locale.ROOT, "dynamic/%s_%d", prefix, n));
        method_4616(id, texture);
        return id;
    }

    public class_1044 method_4619(class_2960 id) { return field_5286.get(id); } // getTexture

    public void method_4615(class_2960 id) { // destroyTexture
        class_1044 old = field_5286.remove(id);
        if (old != null) old.close();
    }
}
