// Stand-in for Minecraft's MobVisibilityCache (entity.ai.MobVisibilityCache): per-tick memo of what a mob can see.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1413 {
    private final class_1308 field_6691; // owner
    private final Set<Integer> visible = new HashSet<>();
    private final Set<Integer> invisible = new HashSet<>();

    public class_1413(class_1308 owner) { this.field_6691 = owner; }

    public void method_6370() { visible.clear(); invisible.clear(); } // clear

    public boolean method_6369(class_1297 entity) { // canSee
        if (visible.contains(entity.method_5628())) return true;
        if (invisible.contains(entity.method_5628())) return false;
        boolean sees = field_6691.method_6057(entity);
        (sees ? visible : invisible).add(entity.method_5628());
        return sees;
    }
}
