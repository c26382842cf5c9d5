// Stand-in for Fabric API's ServerPlayNetworking: server-side payload receivers and sending payloads to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<class_3222, List<class_8710>> UNDELIVERED = new ConcurrentHashMap<>();

    /**
     * Host: where {@link #send} hands each decoded S2C payload (the client side's receiver dispatch).
     * While null, payloads are kept per player in {@link #undelivered}.
     */
    public static volatile BiConsumer<class_3222, class_8710> clientSink;

    /** Returns false when the id already has a receiver; the payload type must be registered for play C2S first. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().codec(type) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + type + "\" for play C2S");
        }
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Encodes and decodes the payload with its play S2C codec, then gives the copy to the client side. */
    public static void send(class_3222 player, class_8710 payload) {
        // Fabric sends a real packet through the player's network handler; here no connection is
        // touched.
        class_8710 decoded = PayloadTypeRegistry.playS2C().roundTrip(payload);
        BiConsumer<class_3222, class_8710> sink = clientSink;
        if (sink != null) {
            sink.accept(player, decoded);
        } else {
            UNDELIVERED.computeIfAbsent(player, key -> new CopyOnWriteArrayList<>()).add(decoded);
        }
    }

    /** Host: the payloads sent to the player while no client sink was set (a live list; clear it after reading). */
    public static List<class_8710> undelivered(class_3222 player) {
        return UNDELIVERED.computeIfAbsent(player, key -> new CopyOnWriteArrayList<>());
    }

    /**
     * Host: a payload arriving from the player's client. Encodes and decodes it with its play C2S
     * codec and runs the registered receiver in the calling thread (the server side) with a context
     * for that player. Returns false when no receiver is registered for it.
     */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.playC2S().roundTrip(payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(decoded.method_56479());
        if (handler == null) {
            return false;
        }
        handler.receive(decoded, new PlayerContext(player));
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }

    private record PlayerContext(class_3222 player) implements Context {
        @Override
        public MinecraftServer server() {
            return player.method_5682();
        }
    }

    private ServerPlayNetworking() {
    }
}
