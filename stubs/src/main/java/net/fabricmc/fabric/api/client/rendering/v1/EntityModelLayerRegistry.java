// Stand-in for Fabric API's EntityModelLayerRegistry: adds the mod's model layers, with the providers of their textured model data, to vanilla's EntityModels table.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_5600;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private EntityModelLayerRegistry() {
    }

    public static void registerModelLayer(class_5601 modelLayer, TexturedModelDataProvider provider) {
        class_5600.hostAddLayer(modelLayer, provider::createModelData);
    }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
