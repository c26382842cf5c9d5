// Stand-in for Minecraft's RenderTickCounter (client.render.RenderTickCounter): the partial tick of a frame; the host renders with a constant counter.
package net.minecraft;

public interface class_9779 {
    class_9779 field_51955 = new class_9779.class_9780(0.0F); // ZERO
    class_9779 field_51956 = new class_9779.class_9780(1.0F); // ONE

    float method_60636(); // getLastFrameDuration

    float method_60637(boolean ignoreFreeze); // getTickDelta

    float method_60638(); // getLastDuration

    // Stand-in for RenderTickCounter.Constant: every value is the same number.
    public static class class_9780 implements class_9779 {
        private final float field_51957; // value

        public class_9780(float value) { this.field_51957 = value; }

        @Override public float method_60636() { return field_51957; }
        @Override public float method_60637(boolean ignoreFreeze) { return field_51957; }
        @Override public float method_60638() { return field_51957; }
    }
}
