// Stand-in for Minecraft's SquidEntity (entity.passive.SquidEntity): a squid; it swims along its swimming vector.
package net.minecraft;

public class class_1477 extends class_1480 {
    public class_1477(class_1299<? extends class_1477> type, class_1937 world) {
        super(type, world);
    }

    private float swimX;
    private float swimY;
    private float swimZ;

    /** Sets the swimming direction; in water the squid moves by it each tick. */
    public void method_6670(float x, float y, float z) { // setSwimmingVector
        swimX = x;
        swimY = y;
        swimZ = z;
    }

    public boolean method_6672() { return swimX != 0.0F || swimY != 0.0F || swimZ != 0.0F; } // hasSwimmingVector

    @Override
    public void method_6091(class_243 movementInput) { // travel
        if (method_5799() && method_5787()) {
            method_18800(swimX, swimY, swimZ);
            method_5784(class_1313.field_6308, method_18798());
        } else {
            super.method_6091(movementInput);
        }
    }
}
