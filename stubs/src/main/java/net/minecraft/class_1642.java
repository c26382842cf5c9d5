// Stand-in for Minecraft's ZombieEntity (entity.mob.ZombieEntity): a zombie.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(true); } // initGoals

    private boolean baby;

    @Override public boolean method_6109() { return baby; } // isBaby
    public void method_7217(boolean baby) { this.baby = baby; } // setBaby

    /**
     * Lacks the spawn-reinforcements attribute that vanilla adds to zombies.
     */
    public static class_5132.class_5133 method_26940() { // createZombieAttributes
        return class_1588.method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23F)
                .method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0);
    }
}
