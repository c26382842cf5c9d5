// Stand-in for Blaze3D's RenderSystem: nothing is rasterised, so GL state calls only keep the shader colour (readable by the host).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    /**
     * Sets no GL state, unlike Blaze3D.
     */
    public static void enableBlend() { }

    public static void disableBlend() { }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() { return shaderColor.clone(); }

    private RenderSystem() {
    }
}
