package com.dalnenex.fabric.client.render.dragon;

import com.dalnenex.DestinyMod;
import com.dalnenex.sculk.SculkDragonEntity;

import net.minecraft.class_1921;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

/** Sculk-dissolve death effect: draws the death dissolve texture over the model as it fades. */
public final class SculkDragonDeathLayer
        extends class_3887<SculkDragonEntity, SculkDragonModel> {

    public SculkDragonDeathLayer(
            class_3883<SculkDragonEntity, SculkDragonModel> context
    ) {
        super(context);
    }

    @Override
    public void method_4199(
            class_4587 matrices,
            class_4597 buffers,
            int light,
            SculkDragonEntity dragon,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // Nothing is drawn until the death timer starts, so a living dragon shows only the normal
        // layers.
        if (dragon.field_6213 <= 0) {
            return;
        }

        // Alpha grows with the death timer and is capped at 255; with a max death time of 200 and
        // a timer of 100, alpha is 127.
        int alpha = Math.min(
                255,
                (int) ((float) (dragon.field_6213 * 255) / dragon.getMaxDeathTime())
        );

        var dissolveConsumer = buffers.getBuffer(
                class_1921.method_23573(
                        DestinyMod.id(
                                "textures/entity/sculk_dragon_dissolve.png"
                        )
                )
        );
        // The alpha sits in the top byte of the colour argument and the colour channels are white,
        // so the dissolve texture keeps its own colours and fades in as the timer runs.
        method_17165().method_2828(
                matrices,
                dissolveConsumer,
                light,
                class_4608.field_21444,
                (alpha << 24) | 0xFFFFFF
        );

        // The body is drawn again after the dissolve pass, because the renderer returns no base
        // layer while the dragon is dying.
        var bodyConsumer = buffers.getBuffer(
                class_1921.method_23586(
                        DestinyMod.id("textures/entity/sculk_dragon.png")
                )
        );
        method_17165().method_2828(
                matrices,
                bodyConsumer,
                light,
                class_4608.method_23624(0.0F, true),
                0xFFFFFFFF
        );
    }
}
