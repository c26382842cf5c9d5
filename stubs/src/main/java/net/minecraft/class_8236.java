// Stand-in for Minecraft's CalibratedSculkSensorBlock (block.CalibratedSculkSensorBlock): a sculk sensor variant.
package net.minecraft;

public class class_8236 extends class_5703 {
    public class_8236(class_4970.class_2251 settings) {
        super(settings);
    }
}
