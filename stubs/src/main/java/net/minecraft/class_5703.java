// Stand-in for Minecraft's SculkSensorBlock (block.SculkSensorBlock): a half-height sculk block keeping a sensor block entity that hears vibrations.
package net.minecraft;

public class class_5703 extends class_2248 implements class_2343 {
    protected static final class_265 field_28114 = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0); // OUTLINE_SHAPE

    public class_5703(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_5704(pos, state); } // createBlockEntity

    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return field_28114; } // getOutlineShape
}
