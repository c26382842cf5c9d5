// Stand-in for Minecraft's SculkShriekerBlock (block.SculkShriekerBlock): a half-height block with can_summon and shrieking properties; stepping on it shrieks.
package net.minecraft;

import java.util.Map;

public class class_7268 extends class_2248 implements class_2343 {
    public static final class_2746 field_38229 = class_2746.method_11825("shrieking"); // SHRIEKING
    public static final class_2746 field_38422 = class_2746.method_11825("can_summon"); // CAN_SUMMON
    protected static final class_265 field_38231 = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0); // SHAPE

    public class_7268(class_4970.class_2251 settings) {
        super(settings);
        method_9590(hostState(Map.of(field_38229, false, field_38422, false)));
    }

    /** A server player stepping on it makes it shriek (recorded as the shriek sound). */
    @Override
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) { // onSteppedOn
        if (world instanceof class_3218 && entity instanceof class_3222) {
            world.method_8396(null, pos, class_3417.hostSound("block.sculk_shrieker.shriek"), class_3419.field_15245, 2.0F, 0.6F);
        }
        super.method_9591(world, pos, state, entity);
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_7133(pos, state); } // createBlockEntity

    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return field_38231; } // getOutlineShape
}
