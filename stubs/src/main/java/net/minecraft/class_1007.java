// Stand-in for Minecraft's PlayerEntityRenderer (client.render.entity.PlayerEntityRenderer): a player with the classic or slim player model, the skin from the client's skin provider, armor and held items.
package net.minecraft;

public class class_1007 extends class_922<class_1657, class_591<class_1657>> {
    public class_1007(class_5617.class_5618 ctx, boolean slim) {
        super(ctx, new class_591<>(ctx.method_32167(slim ? class_5602.field_27581 : class_5602.field_27577), slim), 0.5F);
        method_4046(new class_970<>(this,
                new class_572<>(ctx.method_32167(slim ? class_5602.field_27582 : class_5602.field_27579)),
                new class_572<>(ctx.method_32167(slim ? class_5602.field_27583 : class_5602.field_27580)),
                ctx.method_48481()));
        // Minecraft also adds cape, elytra, head and arrow layers.
        method_4046(new class_989<>(this, ctx.method_43338()));
    }

    @Override
    public class_2960 method_3931(class_1657 player) { // getTexture
        return class_310.method_1551().method_1582().method_52862(player.method_7334()).comp_1626();
    }
}
