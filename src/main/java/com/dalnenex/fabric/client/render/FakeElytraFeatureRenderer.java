/*
 * Adds a wing layer to a living entity's renderer, using the vanilla elytra texture and a wing
 * model baked once in the constructor. Each frame it returns early unless method_6128 holds and
 * the chest item is not field_8833. Otherwise it poses the model from the frame's angles and draws
 * it inside an isolated, shifted pose.
 */
package com.dalnenex.fabric.client.render;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_563;
import net.minecraft.class_583;

/**
 * Draws the vanilla elytra wing for gliding entities that are not wearing a
 * real Elytra in the chest slot.
 */
public class FakeElytraFeatureRenderer<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {

    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/elytra.png");

    private final class_563<T> elytraModel;

    public FakeElytraFeatureRenderer(class_3883<T, M> context, class_5617.class_5618 ctx) {
        super(context);
        this.elytraModel = new class_563<>(ctx.method_32167(class_5602.field_27559));
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light,
                       T entity, float limbAngle, float limbDistance, float tickDelta,
                       float animationProgress, float headYaw, float headPitch) {
        // A real worn Elytra already renders its wing via vanilla's layer;
        // skip the fake one to avoid a double-draw.
        class_1799 chest = entity.method_6118(class_1304.field_6174);
        // A false method_6128 also ends the call, so no wing is drawn at all in that state.
        if (!entity.method_6128() || chest.method_31574(class_1802.field_8833)) return;

        matrices.method_22903();
        // The 0.125 z shift is 2/16 of a block and stays inside the pushed pose.
        matrices.method_22904(0.0D, 0.0D, 0.125D);
        this.elytraModel.method_17079(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        class_4588 vc = vertexConsumers.getBuffer(class_1921.method_25448(TEXTURE));
        // 0xFFFFFFFF is opaque white, so the texture is drawn untinted.
        this.elytraModel.method_2828(matrices, vc, light, class_4608.field_21444, 0xFFFFFFFF);
        // Pairs with the push above; without it the offset would leak into every later layer.
        matrices.method_22909();
    }
}
