// Stand-in for Fabric API's ServerLifecycleEvents: server starting, stopping and stopped.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/**
 * Three of Fabric API's server lifecycle events, each calling every registered callback in turn
 * with the server; the real class also has others, such as SERVER_STARTED, which this stub lacks.
 */
public final class ServerLifecycleEvents {
    /** Before the server loads its worlds. */
    public static final Event<ServerStarting> SERVER_STARTING = EventFactory.createArrayBacked(ServerStarting.class,
            callbacks -> server -> {
                for (ServerStarting callback : callbacks) {
                    callback.onServerStarting(server);
                }
            });

    /** When the server begins to shut down, players still present. */
    public static final Event<ServerStopping> SERVER_STOPPING = EventFactory.createArrayBacked(ServerStopping.class,
            callbacks -> server -> {
                for (ServerStopping callback : callbacks) {
                    callback.onServerStopping(server);
                }
            });

    /** After the server has shut down. */
    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class,
            callbacks -> server -> {
                for (ServerStopped callback : callbacks) {
                    callback.onServerStopped(server);
                }
            });

    @FunctionalInterface
    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }

    private ServerLifecycleEvents() {
    }
}
