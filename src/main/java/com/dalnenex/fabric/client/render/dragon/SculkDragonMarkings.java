/*
 * Draws the living dragon's extra layers over the base model pass: a partly see-through sculk
 * surface, bone-textured horns, an optional saddle, glowing rib strips and a full-bright eye. The
 * surface texture comes from SculkDragonSurface, the horns reuse two named child parts of the
 * head, and the ribs and eye are hand-built quads emitted through quad and vertex. Each head- or
 * body-anchored piece sits between a matrix push and pop, so the part transform applied for it
 * does not carry into the next piece. Nothing is drawn while the death timer runs or the dragon is
 * invisible.
 */
package com.dalnenex.fabric.client.render.dragon;

import com.dalnenex.DestinyMod;
import com.dalnenex.sculk.SculkDragonEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

/** Layers the dragon's sculk surface, bone horns, saddle, ribs and eye over the base model. */
public final class SculkDragonMarkings
        extends class_3887<SculkDragonEntity, SculkDragonModel> {

    /**
     * Rib quads sample only the region u 45 to 60, v 16 to 29 of this texture, on a 128-unit grid.
     */
    private static final class_2960 WARDEN =
            class_2960.method_60656("textures/entity/warden/warden.png");
    /**
     * Texture for the eye quad.
     */
    private static final class_2960 VEINS =
            DestinyMod.id("textures/entity/sculk_veins.png");

    public SculkDragonMarkings(
            class_3883<SculkDragonEntity, SculkDragonModel> ctx
    ) {
        super(ctx);
    }

    @Override
    public void method_4199(
            class_4587 matrices,
            class_4597 buffers,
            int light,
            SculkDragonEntity entity,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // A death timer above zero is exactly when the dissolve layer draws, so returning here
        // keeps the two from stacking.
        if (entity.field_6213 > 0 || entity.method_5767()) {
            return;
        }

        // SculkDragonSurface builds its texture on first use and caches the id, so only the first
        // frame pays for the build.
        var dragonConsumer = buffers.getBuffer(
                class_1921.method_23580(SculkDragonSurface.texture())
        );
        // Top byte 0xBF (191 of 255, about 75%) leaves the sculk surface partly see-through over
        // the base skin; the white colour channels keep the texture's own colours.
        method_17165().method_2828(
                matrices,
                dragonConsumer,
                light,
                class_4608.field_21444,
                0xBFFFFFFF
        );

        matrices.method_22903();
        // Moves into the head part's frame so the horns follow head rotation; the pop below
        // restores the body frame.
        method_17165().head.method_22703(matrices);
        var bone = buffers.getBuffer(
                class_1921.method_23578(
                        class_2960.method_60656(
                                "textures/block/bone_block_side.png"
                        )
                )
        );
        // Both horns share one bone consumer and are the model's own horn children, not new
        // geometry.
        method_17165().head.method_32086("horn1")
                .method_22698(matrices, bone, light, class_4608.field_21444);
        method_17165().head.method_32086("horn2")
                .method_22698(matrices, bone, light, class_4608.field_21444);
        matrices.method_22909();

        // The saddle is drawn as a full pass of the model with the saddle texture.
        if (entity.isSaddled()) {
            var saddleConsumer = buffers.getBuffer(
                    class_1921.method_23578(
                            DestinyMod.id(
                                    "textures/entity/sculk_dragon_saddle.png"
                            )
                    )
            );
            method_17165().method_2828(
                    matrices,
                    saddleConsumer,
                    light,
                    class_4608.field_21444,
                    0xFFFFFFFF
            );
        }

        matrices.method_22903();
        // Rib coordinates are in the body part's pixel space, so this transform must be applied
        // before the quads are emitted.
        method_17165().body.method_22703(matrices);
        var glowConsumer = buffers.getBuffer(
                class_1921.method_23578(WARDEN)
        );
        // Two sides times four ribs gives eight quads; side mirrors x to ±12.05 and sets the sign
        // of the normal's x so each face points outward.
        for (int side : new int[] { -1, 1 }) {
            for (int rib = 0; rib < 4; rib++) {
                // Each rib steps 4 pixels down and 2 forward; rib 2 spans y 11 to 13 and z -7 to
                // 14.
                quad(
                        matrices,
                        glowConsumer,
                        light,
                        side * 12.05F,
                        3 + rib * 4,
                        -11 + rib * 2,
                        side * 12.05F,
                        5 + rib * 4,
                        10 + rib * 2,
                        45.0F,
                        16.0F,
                        60.0F,
                        29.0F,
                        side,
                        0,
                        0,
                        128
                );
            }
        }
        matrices.method_22909();

        matrices.method_22903();
        method_17165().head.method_22703(matrices);
        var eyeConsumer = buffers.getBuffer(
                class_1921.method_23026(VEINS)
        );
        // Light is fixed at 0xF000F0 instead of the passed light, so the eye stays fully lit in
        // darkness; it sits on the -x side of the head.
        quad(
                matrices,
                eyeConsumer,
                0xF000F0,
                -8.07F,
                -5.5F,
                -9.5F,
                -8.07F,
                -2.0F,
                -5.7F,
                8.0F,
                8.0F,
                18.0F,
                18.0F,
                -1,
                0,
                0,
                128
        );
        matrices.method_22909();
    }

    /**
     * Emits one four-vertex rectangle from corner a to corner b in the order a-bottom, b-bottom,
     * b-top, a-top; x and z go from a to b along the horizontal edges while y changes only between
     * bottom and top, and the texture corners follow the same order.
     */
    private static void quad(
            class_4587 matrices,
            class_4588 consumer,
            int light,
            float ax,
            float ay,
            float az,
            float bx,
            float by,
            float bz,
            float au,
            float av,
            float bu,
            float bv,
            int nx,
            int ny,
            int nz,
            int scale
    ) {
        class_4587.class_4665 entry =
                matrices.method_23760();
        vertex(consumer, entry, ax, ay, az, au, av, light, nx, ny, nz, scale);
        vertex(consumer, entry, bx, ay, bz, bu, av, light, nx, ny, nz, scale);
        vertex(consumer, entry, bx, by, bz, bu, bv, light, nx, ny, nz, scale);
        vertex(consumer, entry, ax, by, az, au, bv, light, nx, ny, nz, scale);
    }

    private static void vertex(
            class_4588 consumer,
            class_4587.class_4665 entry,
            float x,
            float y,
            float z,
            float u,
            float v,
            int light,
            int nx,
            int ny,
            int nz,
            int scale
    ) {
        // Positions are divided by 16 to turn model pixels into block units and texture
        // coordinates by scale to map texel numbers onto 0..1, so with scale 128, u 45 becomes
        // about 0.35. Colour is opaque white and the normal goes through the same entry as the
        // positions.
        consumer.method_56824(entry, x / 16.0F, y / 16.0F, z / 16.0F)
                .method_1336(255, 255, 255, 255)
                .method_22913(u / scale, v / scale)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz);
    }
}
