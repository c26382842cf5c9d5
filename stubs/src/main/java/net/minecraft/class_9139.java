// Stand-in for Minecraft's PacketCodec (network.codec.PacketCodec): writes a value to a buffer and reads it back.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56431(V value) { // unit
        return new class_9139<B, V>() {
            @Override public V decode(B buf) { return value; }
            @Override public void encode(B buf, V v) {
                if (!v.equals(value)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'");
            }
        };
    }
}
