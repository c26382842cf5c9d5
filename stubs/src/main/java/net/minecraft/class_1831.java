// Stand-in for Minecraft's ToolItem (item.ToolItem): an item made of a tool material (durability from the material unless set).
package net.minecraft;

public class class_1831 extends class_1792 {
    private final class_1832 material;

    public class_1831(class_1832 material, class_1792.class_1793 settings) {
        super(withDurability(material, settings));
        this.material = material;
    }

    private static class_1792.class_1793 withDurability(class_1832 material, class_1792.class_1793 settings) {
        return settings.maxDamage > 0 ? settings : settings.method_7895(material.method_8025());
    }

    public class_1832 method_8022() { return material; } // getMaterial
}
