// Stand-in for Minecraft's AdvancementProgress (advancement.AdvancementProgress): which criteria a player has.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_167 {
    private final Set<String> criteria;
    private final Set<String> obtained = new HashSet<>();

    public class_167(Set<String> criteria) { this.criteria = criteria; }

    /**
     * Needs every criterion; Minecraft needs one per requirement group.
     */
    public boolean method_740() { return !criteria.isEmpty() && obtained.containsAll(criteria); } // isDone

    public boolean method_743(String name) { // obtain
        return criteria.contains(name) && obtained.add(name);
    }
}
