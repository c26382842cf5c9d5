// Stand-in for Minecraft's ArmorFeatureRenderer (client.render.entity.feature.ArmorFeatureRenderer): draws worn armor pieces with the inner (leggings) or outer model, posed like the wearer.
package net.minecraft;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private final A field_4830; // innerModel
    private final A field_4831; // outerModel

    public class_970(class_3883<T, M> context, A innerModel, A outerModel, class_1092 bakery) {
        super(context);
        this.field_4830 = innerModel;
        this.field_4831 = outerModel;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) { // render
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6174, light, method_4172(class_1304.field_6174));
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6172, light, method_4172(class_1304.field_6172));
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6166, light, method_4172(class_1304.field_6166));
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6169, light, method_4172(class_1304.field_6169));
    }

    private void method_4169(class_4587 matrices, class_4597 vertexConsumers, T entity, class_1304 slot, int light, A model) { // renderArmor
        class_1799 stack = entity.method_6118(slot);
        if (!(stack.method_7909() instanceof class_1738 armor) || armor.method_48398().method_48399() != slot) return;
        method_17165().method_2818(model);
        method_4170(model, slot);
        boolean inner = method_4173(slot);
        // Vanilla's texture path for the material's id: textures/models/armor/<material>_layer_<1|2>.png.
        class_2960 material = armor.method_7686().method_40230().map(class_5321::method_29177).orElse(class_2960.method_60656("iron"));
        class_2960 texture = class_2960.method_60655(material.method_12836(), "textures/models/armor/" + material.method_12832() + "_layer_" + (inner ? 2 : 1) + ".png");
        // Only one texture layer is drawn, tinted white: unlike Minecraft, this stub draws no dye
        // colour or overlay layer for dyeable armor, no armor trims and no enchantment glint.
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_25448(texture));
        model.method_2828(matrices, vertices, light, class_4608.field_21444, -1);
    }

    protected void method_4170(A model, class_1304 slot) { // setVisible
        model.method_2805(false);
        switch (slot) {
            case field_6169 -> {
                model.field_3398.field_3665 = true;
                model.field_3394.field_3665 = true;
            }
            case field_6174 -> {
                model.field_3391.field_3665 = true;
                model.field_3401.field_3665 = true;
                model.field_27433.field_3665 = true;
            }
            case field_6172 -> {
                model.field_3391.field_3665 = true;
                model.field_3392.field_3665 = true;
                model.field_3397.field_3665 = true;
            }
            case field_6166 -> {
                model.field_3392.field_3665 = true;
                model.field_3397.field_3665 = true;
            }
            default -> { }
        }
    }

    private A method_4172(class_1304 slot) { return method_4173(slot) ? field_4830 : field_4831; } // getModel

    private boolean method_4173(class_1304 slot) { return slot == class_1304.field_6172; } // usesInnerModel
}
