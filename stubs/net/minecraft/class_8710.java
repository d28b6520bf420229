// Stand-in for net.minecraft.network.packet.CustomPayload (Minecraft 1.21.1, intermediary class_8710): a mod's own packet body.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479(); // getId

    // Stand-in for net.minecraft.network.packet.CustomPayload$Id (intermediary class_8710$class_9154): a payload type's id.
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
        @Override
        public String toString() { return comp_2242.toString(); }
    }

    // Stand-in for net.minecraft.network.packet.CustomPayload$Type (intermediary class_8710$class_9155): an id with its codec.
    record class_9155<B, T extends class_8710>(class_9154<T> id, class_9139<B, T> codec) {
    }
}
