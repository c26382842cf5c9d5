// Stand-in for Minecraft's WanderAroundFarGoal (entity.ai.goal.WanderAroundFarGoal): wandering that heads out of water first.
package net.minecraft;

public class class_1394 extends class_1379 {
    protected final float field_6626; // probability

    public class_1394(class_1314 mob, double speed) { this(mob, speed, 0.001F); }

    public class_1394(class_1314 mob, double speed, float probability) {
        super(mob, speed);
        // probability is never read here, unlike in Minecraft.
        this.field_6626 = probability;
    }

    @Override
    protected class_243 method_6302() { // getWanderTarget
        class_243 target = super.method_6302();
        if (field_6566.method_5799() && target != null) return target.method_1031(0.0, 1.0, 0.0);
        return target;
    }
}
