// Stand-in for Minecraft's Goal (entity.ai.goal.Goal): one AI behaviour with the controls it takes; the goal selector starts, ticks and stops it.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_1352.class_4134> field_6451 = EnumSet.noneOf(class_1352.class_4134.class); // controls

    public abstract boolean method_6264(); // canStart

    public boolean method_6266() { return method_6264(); } // shouldContinue
    public boolean method_6267() { return true; } // canStop
    public void method_6269() { } // start
    public void method_6270() { } // stop
    public boolean method_38846() { return false; } // shouldRunEveryTick
    public void method_6268() { } // tick

    public void method_6265(EnumSet<class_1352.class_4134> controls) { // setControls
        field_6451.clear();
        field_6451.addAll(controls);
    }

    public EnumSet<class_1352.class_4134> method_6271() { return field_6451; } // getControls

    /** The selector here ticks every goal each tick, so tick counts are not halved. */
    protected int method_38847(int ticks) { return ticks; } // getTickCount

    protected static int method_38848(int serverTicks) { return (serverTicks + 1) / 2; } // toGoalTicks

    @Override public String toString() { return getClass().getSimpleName(); }

    public static enum class_4134 {
        field_18405, // MOVE
        field_18406, // LOOK
        field_18407, // JUMP
        field_18408; // TARGET
    }
}
