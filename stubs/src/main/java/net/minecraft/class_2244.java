// Stand-in for Minecraft's BedBlock (block.BedBlock): one block (no head and foot halves) whose use puts the player to sleep or tells why not.
package net.minecraft;

public class class_2244 extends class_2248 {
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 9.0, 16.0);

    public class_2244(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; } // getOutlineShape

    /** The player tries to sleep here; a refusal shows its reason's message (if it has one) in the action bar. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse
        if (world.field_9236) return class_1269.field_21466;
        // No explosion in other dimensions, unlike Minecraft's bed.
        class_1657.class_1658 reason = player.method_7269(pos);
        if (reason != null && reason.method_19206() != null) player.method_7353(reason.method_19206(), true);
        return class_1269.field_5812;
    }
}
