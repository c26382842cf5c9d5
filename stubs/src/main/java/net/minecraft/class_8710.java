// Stand-in for Minecraft's CustomPayload (network.packet.CustomPayload): a mod packet that names its type id.
package net.minecraft;

public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479(); // getId

    // Stand-in for CustomPayload.Id: the identifier that routes a payload to its codec.
    public static record class_9154<T extends class_8710>(class_2960 comp_2242) { // id
        @Override public String toString() { return comp_2242.toString(); }
    }

    // Stand-in for CustomPayload.TypeAndCodec: a payload id with its codec, as registered.
    public static record class_9155<B extends class_2540, T extends class_8710>(class_8710.class_9154<T> comp_2243, class_9139<B, T> comp_2244) { // id, codec
    }
}
