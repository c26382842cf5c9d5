// Stand-in for Fabric API's EntityRendererRegistry: the renderer factory of each entity type (destiny.host.RenderHost builds them).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> entityRendererFactory) {
        FACTORIES.put(entityType, entityRendererFactory);
    }

    /** The registered factories, in registration order. */
    public static Map<class_1299<?>, class_5617<?>> hostFactories() {
        return Collections.unmodifiableMap(FACTORIES);
    }
}
