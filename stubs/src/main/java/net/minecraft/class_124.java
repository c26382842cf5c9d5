// Stand-in for Minecraft's Formatting (util.Formatting): chat colors and modifiers with their § codes.
package net.minecraft;

public enum class_124 {
    /**
     * Only two of Minecraft's formatting values exist here.
     */
    field_1076("LIGHT_PURPLE", 'd', 0xFF55FF), // LIGHT_PURPLE
    field_1080("GRAY", '7', 0xAAAAAA); // GRAY

    private final String yarnName;
    private final char code;
    private final Integer colorValue;

    class_124(String yarnName, char code, Integer colorValue) {
        this.yarnName = yarnName;
        this.code = code;
        this.colorValue = colorValue;
    }

    public boolean method_543() { return colorValue != null; } // isColor
    public Integer method_532() { return colorValue; } // getColorValue
    public String method_537() { return yarnName.toLowerCase(java.util.Locale.ROOT); } // getName
    @Override public String toString() { return "\u00a7" + code; }
}
