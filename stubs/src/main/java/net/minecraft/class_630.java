// Stand-in for Minecraft's ModelPart (client.model.ModelPart): a tree of named parts with cuboids, pivot, rotation, scale and visibility; render emits each cuboid's 6 faces (24 vertices) through a VertexConsumer.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
    public float field_3657; // pivotX
    public float field_3656; // pivotY
    public float field_3655; // pivotZ
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    public float field_37938 = 1.0F; // xScale
    public float field_37939 = 1.0F; // yScale
    public float field_37940 = 1.0F; // zScale
    public boolean field_3665 = true; // visible
    public boolean field_38456; // hidden
    private final List<class_628> field_3663; // cuboids
    private final Map<String, class_630> field_3661; // children
    private class_5603 field_37941 = class_5603.field_27701; // defaultTransform

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.field_3663 = cuboids;
        this.field_3661 = children;
    }

    public class_5603 method_32084() { return class_5603.method_32091(field_3657, field_3656, field_3655, field_3654, field_3675, field_3674); } // getTransform

    public class_5603 method_41921() { return field_37941; } // getDefaultTransform

    public void method_41918(class_5603 transform) { this.field_37941 = transform; } // setDefaultTransform

    public void method_41923() { method_32085(field_37941); } // resetTransform

    public void method_32085(class_5603 transform) { // setTransform
        field_3657 = transform.field_27702;
        field_3656 = transform.field_27703;
        field_3655 = transform.field_27704;
        field_3654 = transform.field_27705;
        field_3675 = transform.field_27706;
        field_3674 = transform.field_27707;
        field_37938 = 1.0F;
        field_37939 = 1.0F;
        field_37940 = 1.0F;
    }

    public void method_17138(class_630 part) { // copyTransform
        field_37938 = part.field_37938;
        field_37939 = part.field_37939;
        field_37940 = part.field_37940;
        field_3654 = part.field_3654;
        field_3675 = part.field_3675;
        field_3674 = part.field_3674;
        field_3657 = part.field_3657;
        field_3656 = part.field_3656;
        field_3655 = part.field_3655;
    }

    public boolean method_41919(String child) { return field_3661.containsKey(child); } // hasChild

    public class_630 method_32086(String name) { // getChild
        class_630 part = field_3661.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void method_2851(float pivotX, float pivotY, float pivotZ) { // setPivot
        field_3657 = pivotX;
        field_3656 = pivotY;
        field_3655 = pivotZ;
    }

    public void method_33425(float pitch, float yaw, float roll) { // setAngles
        field_3654 = pitch;
        field_3675 = yaw;
        field_3674 = roll;
    }

    public boolean method_32087() { return field_3663.isEmpty(); } // isEmpty

    /** This part and all parts below it, depth first. */
    public Stream<class_630> method_32088() { // traverse
        return Stream.concat(Stream.of(this), field_3661.values().stream().flatMap(class_630::method_32088));
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) { method_22699(matrices, vertices, light, overlay, -1); } // render

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) { // render
        if (!field_3665 || (field_3663.isEmpty() && field_3661.isEmpty())) return;
        matrices.method_22903();
        method_22703(matrices);
        if (!field_38456) method_22702(matrices.method_23760(), vertices, light, overlay, color);
        for (class_630 child : field_3661.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    /** Moves to the pivot (pixels to blocks), then rotates roll-yaw-pitch (Z, Y, X) and scales, as vanilla. */
    public void method_22703(class_4587 matrices) { // rotate
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1.0F || field_37939 != 1.0F || field_37940 != 1.0F) {
            matrices.method_22905(field_37938, field_37939, field_37940);
        }
    }

    private void method_22702(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, int color) { // renderCuboids
        for (class_628 cuboid : field_3663) cuboid.method_32089(entry, vertices, light, overlay, color);
    }

    /** One box: six textured faces laid out on the texture as vanilla's box UV. */
    public static class class_628 {
        public final float field_3645; // minX
        public final float field_3644; // minY
        public final float field_3643; // minZ
        public final float field_3648; // maxX
        public final float field_3647; // maxY
        public final float field_3646; // maxZ
        private final Face[] sides;

        private record Face(float[][] corners, float nx, float ny, float nz) { } // corner = x, y, z, u, v

        public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                         float extraX, float extraY, float extraZ, boolean mirror, float textureWidth, float textureHeight) {
            field_3645 = x;
            field_3644 = y;
            field_3643 = z;
            field_3648 = x + sizeX;
            field_3647 = y + sizeY;
            field_3646 = z + sizeZ;
            float x0 = x - extraX, y0 = y - extraY, z0 = z - extraZ;
            float x1 = x + sizeX + extraX, y1 = y + sizeY + extraY, z1 = z + sizeZ + extraZ;
            if (mirror) {
                float t = x1;
                x1 = x0;
                x0 = t;
            }
            float[] p1 = {x0, y0, z0}, p2 = {x1, y0, z0}, p3 = {x1, y1, z0}, p4 = {x0, y1, z0};
            float[] p5 = {x0, y0, z1}, p6 = {x1, y0, z1}, p7 = {x1, y1, z1}, p8 = {x0, y1, z1};
            float j = u, k = u + sizeZ, l = u + sizeZ + sizeX, m = u + sizeZ + sizeX + sizeX;
            float n = u + sizeZ + sizeX + sizeZ, o = u + sizeZ + sizeX + sizeZ + sizeX;
            float p = v, q = v + sizeZ, r = v + sizeZ + sizeY;
            sides = new Face[] {
                    face(new float[][] {p6, p5, p1, p2}, k, p, l, q, textureWidth, textureHeight, mirror, 0, -1, 0), // down
                    face(new float[][] {p3, p4, p8, p7}, l, q, m, p, textureWidth, textureHeight, mirror, 0, 1, 0), // up
                    face(new float[][] {p1, p5, p8, p4}, j, q, k, r, textureWidth, textureHeight, mirror, -1, 0, 0), // west
                    face(new float[][] {p2, p1, p4, p3}, k, q, l, r, textureWidth, textureHeight, mirror, 0, 0, -1), // north
                    face(new float[][] {p6, p2, p3, p7}, l, q, n, r, textureWidth, textureHeight, mirror, 1, 0, 0), // east
                    face(new float[][] {p5, p6, p7, p8}, n, q, o, r, textureWidth, textureHeight, mirror, 0, 0, 1) // south
            };
        }

        private static Face face(float[][] points, float u1, float v1, float u2, float v2, float width, float height,
                                 boolean flip, float nx, float ny, float nz) {
            float[][] uv = {{u2, v1}, {u1, v1}, {u1, v2}, {u2, v2}};
            float[][] corners = new float[4][];
            for (int i = 0; i < 4; i++) {
                int at = flip ? 3 - i : i;
                corners[at] = new float[] {points[i][0], points[i][1], points[i][2], uv[i][0] / width, uv[i][1] / height};
            }
            return new Face(corners, flip ? -nx : nx, ny, nz);
        }

        public void method_32089(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, int color) { // renderCuboid
            Matrix4f position = entry.method_23761();
            Vector3f scratch = new Vector3f();
            for (Face side : sides) {
                Vector3f normal = entry.method_56820(side.nx(), side.ny(), side.nz(), new Vector3f());
                for (float[] c : side.corners()) {
                    position.transformPosition(c[0] / 16.0F, c[1] / 16.0F, c[2] / 16.0F, scratch);
                    vertices.method_23919(scratch.x(), scratch.y(), scratch.z(), color, c[3], c[4], overlay, light,
                            normal.x(), normal.y(), normal.z());
                }
            }
        }
    }
}
