// Stand-in for Minecraft's EnderDragonEntity (entity.boss.dragon.EnderDragonEntity): the ender dragon.
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
    }

    @Override protected double method_7490() { return 0.0; } // getGravity: the dragon flies
}
