// Stand-in for Minecraft's BlockEntityProvider (block.BlockEntityProvider): a block that keeps a block entity.
package net.minecraft;

public interface class_2343 {
    class_2586 method_10123(class_2338 pos, class_2680 state); // createBlockEntity
}
