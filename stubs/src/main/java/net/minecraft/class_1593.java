// Stand-in for Minecraft's PhantomEntity (entity.mob.PhantomEntity): a phantom.
package net.minecraft;

public class class_1593 extends class_1308 {
    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
    }

    @Override protected double method_7490() { return 0.0; } // getGravity: phantoms fly
}
