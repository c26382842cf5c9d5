// Stand-in for Minecraft's MobNavigation (entity.ai.pathing.MobNavigation): ground navigation (straight walking here).
package net.minecraft;

public class class_1409 extends class_1408 {
    /**
     * Nothing is added to the base here. Minecraft plans ground paths around blocks.
     */
    public class_1409(class_1308 entity, class_1937 world) { super(entity, world); }
}
