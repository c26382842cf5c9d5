// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each custom payload, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Play payloads are written to a plain {@code class_2540} here (Fabric uses the RegistryByteBuf
 * subclass; the mod's codecs are all {@code class_9139<class_2540, T>}).
 */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_2540> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");

    private final String name;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry(String name) {
        this.name = name;
    }

    public static PayloadTypeRegistry<class_2540> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_2540> playS2C() {
        return PLAY_S2C;
    }

    /** Registers the payload's codec; registering the same id twice in one direction fails. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id,
                                                                         class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered for " + name + "!");
        }
        return new class_8710.class_9155(id, codec);
    }

    /** Host: the codec registered for the id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<T> id) {
        return (class_9139<? super B, T>) codecs.get(id);
    }

    /**
     * Host: what the other side of the connection receives. Encodes the payload with its registered
     * codec into a new buffer and decodes it back; fails when the type is not registered in this
     * direction or the codec leaves bytes unread.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T roundTrip(T payload) {
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<? super B, T> codec = codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered for " + name);
        }
        B buf = (B) new class_2540();
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + id + " (" + name + ") was larger than its codec read: "
                    + buf.readableBytes() + " bytes extra");
        }
        return decoded;
    }
}
