// Stand-in for Minecraft's ItemConvertible (item.ItemConvertible): anything that names an item (items, blocks).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389(); // asItem
}
