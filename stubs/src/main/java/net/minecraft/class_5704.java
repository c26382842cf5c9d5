// Stand-in for Minecraft's SculkSensorBlockEntity (block.entity.SculkSensorBlockEntity): a sensor that takes vibrations when it is not cooling down.
package net.minecraft;

public class class_5704 extends class_2586 {
    /** Game time until which the sensor ignores vibrations after taking one. */
    protected long cooldownUntil;

    public class_5704(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    class_8241 hostCallback() { return new class_8241(); }

    class class_8241 { // VibrationCallback
        public boolean method_32970(class_3218 world, class_2338 pos, class_6880<class_5712> event, class_5712.class_7397 emitter) { // accepts
            if (world.method_8510() < cooldownUntil) return false;
            cooldownUntil = world.method_8510() + 10;
            return true;
        }
    }
}
