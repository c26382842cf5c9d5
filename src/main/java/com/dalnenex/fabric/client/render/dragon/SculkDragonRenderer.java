/*
 * Renders the dragon with its own model and skin, adding the markings layer and then the death
 * layer. The base model pass is skipped while the death timer runs, leaving the dragon's look
 * during that phase to the dissolve layer. Each frame's body transforms scale the model by the
 * dragon's age and tilt it by the animator's pitch and bank around a fixed pivot.
 */
package com.dalnenex.fabric.client.render.dragon;

import com.dalnenex.DestinyMod;
import com.dalnenex.sculk.SculkDragonEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_927;

public final class SculkDragonRenderer
        extends class_927<SculkDragonEntity, SculkDragonModel> {

    /**
     * Key the model's parts are baked from in the constructor.
     */
    public static final class_5601 LAYER =
            new class_5601(
                    DestinyMod.id("sculk_dragon"),
                    "main"
            );

    private static final class_2960 SKIN =
            DestinyMod.id("textures/entity/sculk_dragon.png");

    public SculkDragonRenderer(class_5617.class_5618 context) {
        super(
                context,
                new SculkDragonModel(context.method_32167(LAYER)),
                2.0F
        );
        // The two layers draw in separate phases: markings only while the death timer is zero, the
        // dissolve only while it runs.
        this.method_4046(new SculkDragonMarkings(this));
        this.method_4046(new SculkDragonDeathLayer(this));
    }

    @Override
    protected class_1921 method_24302(
            SculkDragonEntity dragon,
            boolean visible,
            boolean translucent,
            boolean glowing
    ) {
        // Returning null while dying leaves the base body undrawn.
        return dragon.field_6213 > 0
                ? null
                : super.method_24302(
                dragon,
                visible,
                translucent,
                glowing
        );
    }

    @Override
    public class_2960 method_3931(
            SculkDragonEntity dragon
    ) {
        return SKIN;
    }

    @Override
    protected void method_4058(
            SculkDragonEntity dragon,
            class_4587 matrices,
            float age,
            float yaw,
            float partialTicks,
            float scale
    ) {
        super.method_4058(dragon, matrices, age, yaw,
                partialTicks, scale);
        SculkDragonAnimator animator =
                (SculkDragonAnimator) dragon.getAnimator();
        float ageScale = dragon.getAgeScale();
        // Scaling comes first, so the offsets and pivot below are in scaled units; at age scale
        // 0.5 the pivot sits 0.75 blocks up instead of 1.5.
        matrices.method_22905(ageScale, ageScale, ageScale);
        matrices.method_46416(
                animator.getModelOffsetX(),
                animator.getModelOffsetY(),
                animator.getModelOffsetZ()
        );
        // Moving to the pivot, rotating and moving back makes pitch and bank turn the model around
        // (0, 1.5, 0.5) rather than its origin.
        matrices.method_22904(0.0, 1.5, 0.5);
        matrices.method_22907(
                class_7833.field_40714.rotationDegrees(
                        animator.getModelPitch(partialTicks)
                )
        );
        // The bank angle is negated before it is applied.
        matrices.method_22907(
                class_7833.field_40718.rotationDegrees(
                        -animator.getBankAngle(partialTicks)
                )
        );
        matrices.method_22904(0.0, -1.5, -0.5);
    }

    @Override
    protected float method_4039(
            SculkDragonEntity dragon
    ) {
        // Constant zero for every dragon.
        return 0.0F;
    }
}
