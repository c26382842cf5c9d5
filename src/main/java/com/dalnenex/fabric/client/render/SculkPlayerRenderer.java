/*
 * Renders the clone entity with a player-shaped model whose texture and arm style follow the skin
 * looked up for the entity's profile. The renderer keeps two models: the wide one built by the
 * superclass constructor and a slim one built here. Before each render call, the active model
 * field is swapped to whichever matches the skin. The superclass then draws that model along with
 * the armour and held-item layers added in the constructor.
 */
package com.dalnenex.fabric.client.render;

import com.dalnenex.sculk.SculkPlayerEntity;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_8685;
import net.minecraft.class_927;
import net.minecraft.class_970;
import net.minecraft.class_989;

/**
 * Renders a {@link SculkPlayerEntity} as a player model with the skin of the
 * entity's profile, switching between the slim and classic model to match
 * that skin.
 */
public final class SculkPlayerRenderer extends class_927<SculkPlayerEntity, class_591<SculkPlayerEntity>> {

    /**
     * Captures the model passed to super, because field_4737 is reassigned every frame and the
     * wide instance would otherwise be lost once slim is chosen.
     */
    private final class_591<SculkPlayerEntity> wide = field_4737;   // the default field_4737
    private final class_591<SculkPlayerEntity> slim;

    public SculkPlayerRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_591(ctx.method_32167(class_5602.field_27577), false), 0.5f);
        // Passing true builds the slim variant, while the wide one above passes false.
        this.slim = new class_591(ctx.method_32167(class_5602.field_27581), true);

        // Worn armour and held items, as on a player.
        method_4046(new class_970(this,
                new class_572(ctx.method_32167(class_5602.field_27579)),
                new class_572(ctx.method_32167(class_5602.field_27580)),
                ctx.method_48481()));
        method_4046(new class_989(this, ctx.method_43338()));
    }

    /**
     * This lookup is not cached, so the texture and the model choice both follow whatever the
     * lookup returns on that call.
     */
    private class_8685 skin(SculkPlayerEntity entity) {
        return class_310.method_1551().method_1582().method_52862(entity.skinProfile());
    }

    @Override
    public class_2960 method_3931(SculkPlayerEntity entity) {
        return skin(entity).comp_1626();
    }

    @Override
    public void method_4054(SculkPlayerEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // field_41122 selects slim and any other value falls back to wide. This must run before
        // super, which draws whatever field_4737 holds.
        this.field_4737 = skin(entity).comp_1629() == class_8685.class_7920.field_41122 ? this.slim : this.wide;
        this.field_4737.method_2805(true);
        super.method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
