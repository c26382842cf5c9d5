// Stand-in for Minecraft's SculkShriekerBlockEntity (block.entity.SculkShriekerBlockEntity): a shrieker that takes vibrations caused by players when it is not cooling down.
package net.minecraft;

public class class_7133 extends class_2586 {
    protected long cooldownUntil;

    public class_7133(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    class_8511 hostCallback() { return new class_8511(); }

    class class_8511 { // VibrationCallback
        public boolean method_32970(class_3218 world, class_2338 pos, class_6880<class_5712> event, class_5712.class_7397 emitter) { // accepts
            if (world.method_8510() < cooldownUntil || !(emitter.comp_713() instanceof class_1657)) return false;
            cooldownUntil = world.method_8510() + 90;
            return true;
        }
    }
}
