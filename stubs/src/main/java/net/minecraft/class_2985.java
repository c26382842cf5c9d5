// Stand-in for Minecraft's PlayerAdvancementTracker (advancement.PlayerAdvancementTracker): a player's advancement progress.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private class_3222 field_13391; // owner
    private final Map<class_2960, class_167> progress = new HashMap<>();

    public class_2985(class_3222 owner) { this.field_13391 = owner; }

    public void method_12875(class_3222 owner) { this.field_13391 = owner; } // setOwner

    /**
     * Only records the criterion; Minecraft also grants rewards, announces completion and updates
     * listeners.
     */
    public boolean method_12878(class_8779 advancement, String criterion) { // grantCriterion
        return method_12882(advancement).method_743(criterion);
    }

    public class_167 method_12882(class_8779 advancement) { // getProgress
        return progress.computeIfAbsent(advancement.comp_1919(), id -> new class_167(advancement.comp_1920().hostCriteria()));
    }
}
