// Stand-in for Minecraft's WorldSavePath (util.WorldSavePath): a folder relative to the world's save folder.
package net.minecraft;

public class class_5218 {
    /**
     * Only ROOT exists here.
     */
    public static final class_5218 field_24188 = new class_5218("."); // ROOT
    private final String relative;

    private class_5218(String relative) { this.relative = relative; }

    public String hostRelative() { return relative; }
}
