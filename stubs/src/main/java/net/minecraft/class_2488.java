// Stand-in for Minecraft's SnowBlock (block.SnowBlock): a single snow layer (2 pixels high, no collision).
package net.minecraft;

public class class_2488 extends class_2248 {
    private static final class_265 LAYER = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);

    public class_2488(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * Ignores the layer count and always gives the one-layer shape.
     */
    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return LAYER; } // getOutlineShape
    @Override public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1073(); } // getCollisionShape
}
