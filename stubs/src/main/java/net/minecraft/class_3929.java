// Stand-in for Minecraft's HandledScreens (client.gui.screen.ingame.HandledScreens): the screen factory of each screen handler type; the host opens a handler's screen with it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3929.class_3930<?, ?>> field_17409 = new HashMap<>(); // PROVIDERS

    /** One factory per type; registering a type twice fails. */
    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3929.class_3930<M, U> provider) { // register
        class_3930<?, ?> old = field_17409.put(type, provider);
        if (old != null) throw new IllegalStateException("Duplicate registration for " + class_7923.field_41187.method_10221(type));
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_1703> class_3929.class_3930<T, ?> method_17540(class_3917<T> type) { // getProvider
        return (class_3930<T, ?>) field_17409.get(type);
    }

    /**
     * Host: shows the screen of an open screen handler (one JVM: the server's handler object itself) with this title, as the open-screen packet would;
     * the client player's current handler becomes it. Returns the screen, or null when no factory is registered for the handler's type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 hostOpen(class_1703 handler, class_2561 title) {
        class_310 client = class_310.method_1551();
        class_3930 provider = field_17409.get(handler.method_17358());
        if (provider == null) return null;
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.field_1724.field_7512 = handler;
        client.method_1507(screen);
        return screen;
    }

    @FunctionalInterface
    public static interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
