// Stand-in for Fabric API's ClientPlayNetworking: client-side payload receivers, and sending payloads to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    /** Returns false when the id already has a receiver; the payload type must be registered for play S2C first. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playS2C().codec(type) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + type + "\" for play S2C");
        }
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Sends the payload to the integrated server: it goes through its play C2S codec and the
     * server's receiver runs now, as the server side (isOnThread false for the client meanwhile).
     */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_634 handler = client == null ? null : client.method_1562();
        if (handler == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_3222 player = handler.hostServerPlayer();
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        client.hostRunServerSide(() -> ServerPlayNetworking.receive(player, payload));
    }

    /**
     * Host: a payload arriving from the server (the S2C sink; already through the S2C codec). The
     * receiver runs as a client task: queued now, run by the client's next task pass (ClientHost
     * tick/frame), with a context for the client and its player. Returns false if no receiver is
     * registered for it or no client is connected (the payload is dropped, as Fabric does).
     */
    @SuppressWarnings("unchecked")
    public static boolean hostDeliver(class_8710 payload) {
        class_310 client = class_310.method_1551();
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler == null || client == null || client.method_1562() == null) return false;
        client.execute(() -> {
            if (client.field_1724 != null) handler.receive(payload, new ClientContext(client, client.field_1724));
        });
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }

    private record ClientContext(class_310 client, class_746 player) implements Context {
        @Override
        public PacketSender responseSender() {
            return ClientPlayNetworking::send;
        }
    }

    private ClientPlayNetworking() {
    }
}
