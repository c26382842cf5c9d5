package com.dalnenex.fabric.client.render;

import com.dalnenex.DestinyMod;
import com.dalnenex.fabric.mixin.QuadrupedBodyAccessor;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkDragonEntity;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5597;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_597;
import net.minecraft.class_630;

/**
 * Veins over the entity's own model (its veins texture, fully lit) plus the
 * signature Warden chest carapace and luminous head marks. Only corrupted
 * entities carry it.
 */
public final class SculkFeatureRenderer<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {

    private static final class_2960 VEINS = DestinyMod.id("textures/entity/sculk_veins.png");
    private static final class_2960 WARDEN = class_2960.method_60656("textures/entity/warden/warden.png");

    public SculkFeatureRenderer(class_3883<T, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 buffers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Invisible or uncorrupted entities get no overlay at all, neither veins nor marks.
        if (!SculkCorruption.isCorrupted(entity) || entity.method_5767()) return;

        if (entity instanceof SculkDragonEntity) return;   // owns its full vein mesh
        class_4588 veins = buffers.getBuffer(class_1921.method_23026(VEINS));
        // 0xF000F0 is full block and sky light, so veins glow regardless of the ambient light;
        // 0xFF559EAA tints the veins texture opaque.
        method_17165().method_2828(matrices, veins, 0xF000F0, class_4608.field_21444, 0xFF559EAA);

        // Luminous marks only on adults — babies stay unadorned.
        if (entity instanceof class_1308 mob && mob.method_6109()) return;

        // Warden chest carapace + head marks: humanoids and single-part models
        // use their body/head parts, cows, pigs and sheep get side ribs.
        class_4588 markings = buffers.getBuffer(class_1921.method_23578(WARDEN));
        // Marks are placed in each model part's own space; models matching none of these branches
        // get veins only.
        M model = method_17165();
        if (model instanceof class_572<?> biped) {
            drawChest(matrices, markings, light, biped.field_3391);
            drawHeadMarks(matrices, markings, light, biped.field_3398);
        } else if (model instanceof class_5597<?> single) {
            class_630 root = single.method_32008();
            // Parts are looked up by name and only drawn when present, since single-part models
            // vary in structure.
            if (root.method_41919("body")) drawChest(matrices, markings, light, root.method_32086("body"));
            if (root.method_41919("head")) drawHeadMarks(matrices, markings, light, root.method_32086("head"));
        } else if (model instanceof class_597<?> quadruped
                && (entity instanceof class_1430
                    || entity instanceof class_1452
                    || entity instanceof class_1472)) {
            // Fixed width per family so plates border the body, not float in
            // vacuum (sheep 8 units, pig 10, cow 12). Other quadrupeds get no ribs.
            float half = entity instanceof class_1430 ? 6.04F : entity instanceof class_1472 ? 4.04F : 5.04F;
            // Reaches the quadruped's body part through a mixin accessor.
            drawAnimalRibs(matrices, markings, light, ((QuadrupedBodyAccessor) quadruped).destiny$getBody(), half);
        }
    }

    /** One luminous plate across the chest. */
    private static void drawChest(class_4587 matrices, class_4588 markings, int light, class_630 body) {
        matrices.method_22903();
        body.method_22703(matrices);
        // Coordinates are model pixels (divided by 16 in vertex); z -2.04 sits just in front of a
        // 4-deep body face so the plate doesn't z-fight it. UVs are texel positions in the 128×128
        // Warden texture.
        quad(matrices, markings, light, -3.5f,  2.0f, -2.04f,    3.5f, 10.0f, -2.04f,  45, 16, 60, 29,  0, 0, -1);
        matrices.method_22909();
    }

    /** Twin glowing marks at the brow of the head. */
    private static void drawHeadMarks(class_4587 matrices, class_4588 markings, int light, class_630 head) {
        matrices.method_22903();
        head.method_22703(matrices);
        // Both marks use the same texture region, mirrored in x about the head's centre; z -4.04
        // clears the front of an 8-deep head.
        quad(matrices, markings, light, -3.8f, -6.0f, -4.04f, -2.3f, -2.0f, -4.04f, 58, 14, 62, 22,  0, 0, -1);
        quad(matrices, markings, light,  2.3f, -6.0f, -4.04f,  3.8f, -2.0f, -4.04f, 58, 14, 62, 22,  0, 0, -1);
        matrices.method_22909();
    }

    /**
     * Side plates for animal-family bodies: a pair of lateral faces in the
     * body part's space, textured with the chest mottle.
     */
    private static void drawAnimalRibs(class_4587 matrices, class_4588 markings, int light, class_630 body, float half) {
        matrices.method_22903();
        body.method_22703(matrices);
        // Each plate sits at ±half, 0.04 outside the body's side faces (e.g. cow: 12 wide, half
        // 6.04), with normals pointing outward.
        quad(matrices, markings, light, -half, -8f, -4f,  -half, 0f, 4f, 45, 16, 60, 29, -1, 0, 0);
        quad(matrices, markings, light,  half, -8f, -4f,   half, 0f, 4f, 45, 16, 60, 29,  1, 0, 0);
        matrices.method_22909();
    }

    private static void quad(class_4587 ms, class_4588 vc, int light, float x0, float y0, float z0, float x1, float y1, float z1, float u0, float v0, float u1, float v1, float nx, float ny, float nz) {
        // Uses the current pose, which already includes the part transform applied by the caller.
        class_4587.class_4665 e = ms.method_23760();
        // Vertices go round the rectangle's corners in order; x and z move together, so one quad
        // can be either a front-facing or a side-facing plate.
        vertex(vc, e, x0, y0, z0, u0, v0, light, nx, ny, nz);
        vertex(vc, e, x1, y0, z1, u1, v0, light, nx, ny, nz);
        vertex(vc, e, x1, y1, z1, u1, v1, light, nx, ny, nz);
        vertex(vc, e, x0, y1, z0, u0, v1, light, nx, ny, nz);
    }

    private static void vertex(class_4588 vc, class_4587.class_4665 e, float x, float y, float z, float u, float v, int light, float nx, float ny, float nz) {
        // Divides by 16 to turn pixels into blocks and by 128 to normalise texels to the 128-pixel
        // texture.
        vc.method_56824(e, x / 16f, y / 16f, z / 16f).method_1336(255, 255, 255, 255).method_22913(u / 128f, v / 128f).method_22922(class_4608.field_21444).method_60803(light).method_60831(e, nx, ny, nz);
    }
}
