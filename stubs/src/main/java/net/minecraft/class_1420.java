// Stand-in for Minecraft's BatEntity (entity.passive.BatEntity): a bat; it may roost.
package net.minecraft;

public class class_1420 extends class_1308 {
    public class_1420(class_1299<? extends class_1420> type, class_1937 world) {
        super(type, world);
    }

    private boolean roosting;

    public boolean method_6450() { return roosting; } // isRoosting
    public void method_6449(boolean roosting) { this.roosting = roosting; } // setRoosting

    @Override protected double method_7490() { return 0.0; } // getGravity: bats fly
}
