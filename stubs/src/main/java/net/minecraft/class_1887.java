// Stand-in for Minecraft's Enchantment (enchantment.Enchantment): an enchantment with its level range.
package net.minecraft;

public final class class_1887 {
    private final int maxLevel;

    public class_1887(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int method_8187() { return 1; } // getMinLevel
    public int method_8183() { return maxLevel; } // getMaxLevel
}
