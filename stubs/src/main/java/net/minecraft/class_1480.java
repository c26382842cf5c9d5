// Stand-in for Minecraft's WaterCreatureEntity (entity.mob.WaterCreatureEntity): a mob that lives in water; it breathes water.
package net.minecraft;

public abstract class class_1480 extends class_1314 {
    protected class_1480(class_1299<? extends class_1480> type, class_1937 world) {
        super(type, world);
    }

    @Override public boolean method_6094() { return true; } // canBreatheInWater
}
