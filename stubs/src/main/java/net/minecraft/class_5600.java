// Stand-in for Minecraft's EntityModels (client.render.entity.model.EntityModels): the textured model data of each model layer (the vanilla layers the mod asks for plus those registered through Fabric's EntityModelLayerRegistry).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_5600 {
    private static final class_5605 field_27544 = new class_5605(1.0F); // ARMOR_DILATION
    private static final class_5605 INNER_ARMOR_DILATION = new class_5605(0.5F);
    private static final Map<class_5601, Supplier<class_5607>> ADDED = new LinkedHashMap<>();

    /** A layer added by Fabric's EntityModelLayerRegistry; its data is built each time the table is read. */
    public static void hostAddLayer(class_5601 layer, Supplier<class_5607> provider) {
        if (ADDED.putIfAbsent(layer, provider) != null) {
            throw new IllegalArgumentException(String.format("Cannot override existing model layer (%s)", layer));
        }
    }

    /**
     * This stub's table holds only these layers and added ones; Minecraft's holds every vanilla
     * layer, so asking for another vanilla layer throws here.
     */
    public static Map<class_5601, class_5607> method_32073() { // getModels
        Map<class_5601, class_5607> models = new LinkedHashMap<>();
        models.put(class_5602.field_27559, class_563.method_31994());
        models.put(class_5602.field_27577, class_5607.method_32110(class_591.method_32028(class_5605.field_27715, false), 64, 64));
        models.put(class_5602.field_27581, class_5607.method_32110(class_591.method_32028(class_5605.field_27715, true), 64, 64));
        class_5607 inner = class_5607.method_32110(armor(INNER_ARMOR_DILATION), 64, 32);
        class_5607 outer = class_5607.method_32110(armor(field_27544), 64, 32);
        models.put(class_5602.field_27579, inner);
        models.put(class_5602.field_27580, outer);
        models.put(class_5602.field_27582, inner);
        models.put(class_5602.field_27583, outer);
        // Fabric adds the mod's layers to vanilla's table.
        ADDED.forEach((layer, provider) -> models.put(layer, provider.get()));
        return models;
    }

    /** ArmorEntityModel's data: the biped with legs shrunk by 0.1 so leggings and boots don't overlap. */
    private static class_5609 armor(class_5605 dilation) {
        class_5609 data = class_572.method_32011(dilation, 0.0F);
        class_5610 root = data.method_32111();
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation.method_32094(-0.1F)), class_5603.method_32090(-1.9F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096().method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation.method_32094(-0.1F)), class_5603.method_32090(1.9F, 12.0F, 0.0F));
        return data;
    }
}
