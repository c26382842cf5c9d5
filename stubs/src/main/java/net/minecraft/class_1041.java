// Stand-in for Minecraft's Window (client.util.Window): a framebuffer size and GUI scale giving the scaled (GUI) size; nothing is shown.
package net.minecraft;

public class class_1041 {
    private int field_5181; // framebufferWidth
    private int field_5196; // framebufferHeight
    private double field_5179; // scaleFactor
    private int field_5180; // scaledWidth
    private int field_5194; // scaledHeight

    /** Host: a window of this framebuffer size at this GUI scale (e.g. 1280x720 at scale 3 gives 427x240). */
    public class_1041(int framebufferWidth, int framebufferHeight, double scaleFactor) {
        this.field_5181 = framebufferWidth;
        this.field_5196 = framebufferHeight;
        method_15997(scaleFactor);
    }

    /** Scaled size is the framebuffer size divided by the scale, rounded up. */
    public void method_15997(double scaleFactor) { // setScaleFactor
        this.field_5179 = scaleFactor;
        int w = (int) (field_5181 / scaleFactor);
        this.field_5180 = field_5181 / scaleFactor > w ? w + 1 : w;
        int h = (int) (field_5196 / scaleFactor);
        this.field_5194 = field_5196 / scaleFactor > h ? h + 1 : h;
    }

    /** Host: resizes the framebuffer, keeping the scale. */
    public void hostResize(int framebufferWidth, int framebufferHeight) {
        this.field_5181 = framebufferWidth;
        this.field_5196 = framebufferHeight;
        method_15997(field_5179);
    }

    public int method_4486() { return field_5180; } // getScaledWidth
    public int method_4502() { return field_5194; } // getScaledHeight
    public int method_4489() { return field_5181; } // getFramebufferWidth
    public int method_4506() { return field_5196; } // getFramebufferHeight
    /**
     * Window size equals framebuffer size here; in Minecraft they differ on high-DPI screens.
     */
    public int method_4480() { return field_5181; } // getWidth
    public int method_4507() { return field_5196; } // getHeight
    public double method_4495() { return field_5179; } // getScaleFactor
}
