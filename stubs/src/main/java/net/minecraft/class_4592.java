// Stand-in for Minecraft's AnimalModel (client.render.entity.model.AnimalModel): an entity model drawn as its head parts then its body parts.
package net.minecraft;

import java.util.function.Function;

public abstract class class_4592<E extends class_1297> extends class_583<E> {
    protected class_4592() { super(); }

    protected class_4592(Function<class_2960, class_1921> layerFactory) { super(layerFactory); }

    protected abstract Iterable<class_630> method_22946(); // getHeadParts

    protected abstract Iterable<class_630> method_22948(); // getBodyParts

    /**
     * Babies are drawn unscaled here, unlike Minecraft's AnimalModel.
     */
    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) { // render
        for (class_630 part : method_22946()) part.method_22699(matrices, vertices, light, overlay, color);
        for (class_630 part : method_22948()) part.method_22699(matrices, vertices, light, overlay, color);
    }
}
