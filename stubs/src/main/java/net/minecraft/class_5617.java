// Stand-in for Minecraft's EntityRendererFactory (client.render.entity.EntityRendererFactory): builds an entity renderer from a Context that bakes model parts by layer.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5617.class_5618 ctx);

    public static class class_5618 {
        private final class_5599 field_27765; // modelLoader
        private final class_759 field_38889; // heldItemRenderer
        private final class_1092 modelManager;

        public class_5618(class_5599 modelLoader, class_759 heldItemRenderer, class_1092 modelManager) {
            this.field_27765 = modelLoader;
            this.field_38889 = heldItemRenderer;
            this.modelManager = modelManager;
        }

        /** A freshly baked part tree for the layer; unknown layers throw IllegalArgumentException. */
        public class_630 method_32167(class_5601 layer) { return field_27765.method_32072(layer); } // getPart

        public class_5599 method_32170() { return field_27765; } // getModelLoader

        public class_759 method_43338() { return field_38889; } // getHeldItemRenderer

        public class_1092 method_48481() { return modelManager; } // getModelManager
    }
}
