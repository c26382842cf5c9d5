// Stand-in for Minecraft's AxeItem (item.AxeItem): a tool item (the mod only tests for the type).
package net.minecraft;

/**
 * Adds no log stripping, unlike Minecraft's axe.
 */
public class class_1743 extends class_1831 {
    public class_1743(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }
}
