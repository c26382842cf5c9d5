// Stand-in for Minecraft's EntityDimensions (entity.EntityDimensions): width, height and eye height of an entity type.
package net.minecraft;

/**
 * This record holds only size, eye height and the fixed flag. Minecraft's EntityDimensions also
 * carries attachment points, and its scaled() scales those too.
 */
public record class_4048(float width, float height, float eyeHeight, boolean fixed) {
    public static class_4048 method_18384(float width, float height) { // changing
        return new class_4048(width, height, method_55686(height), false);
    }

    public static class_4048 method_18385(float width, float height) { // fixed
        return new class_4048(width, height, method_55686(height), true);
    }

    private static float method_55686(float height) { return height * 0.85F; } // getDefaultEyeHeight

    public class_4048 method_55685(float eyeHeight) { return new class_4048(width, height, eyeHeight, fixed); } // withEyeHeight

    public class_4048 method_18383(float ratio) { return method_19539(ratio, ratio); } // scaled

    public class_4048 method_19539(float widthRatio, float heightRatio) { // scaled
        if (fixed || widthRatio == 1.0F && heightRatio == 1.0F) return this;
        return new class_4048(width * widthRatio, height * heightRatio, eyeHeight * heightRatio, false);
    }

    public class_238 method_30231(double x, double y, double z) { // getBoxAt
        double half = width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + height, z + half);
    }

    public class_238 method_30757(class_243 pos) { return method_30231(pos.field_1352, pos.field_1351, pos.field_1350); } // getBoxAt
}
