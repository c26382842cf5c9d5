// Stand-in for Minecraft's OverlayTexture (client.render.OverlayTexture): packs the white-flash (u) and red-hurt (v) overlay coordinates as vanilla.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = method_23625(0, 10); // DEFAULT_UV

    public static int method_23210(float whiteOverlayProgress) { return (int) (whiteOverlayProgress * 15.0F); } // getU

    public static int method_23212(boolean hurt) { return hurt ? 3 : 10; } // getV

    public static int method_23625(int u, int v) { return u | v << 16; } // packUv

    public static int method_23624(float whiteOverlayProgress, boolean hurt) { return method_23625(method_23210(whiteOverlayProgress), method_23212(hurt)); } // getUv
}
