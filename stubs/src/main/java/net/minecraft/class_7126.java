// Stand-in for Minecraft's SculkCatalystBlock (block.SculkCatalystBlock): a full block that keeps a sculk catalyst block entity.
package net.minecraft;

public class class_7126 extends class_2248 implements class_2343 {
    public class_7126(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_7132(pos, state); } // createBlockEntity
}
