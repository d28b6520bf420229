// Stand-in for net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl (Fabric API): the codecs by payload id, read by the host to encode/decode.
package net.fabricmc.fabric.impl.networking;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistryImpl implements PayloadTypeRegistry<class_2540> {
    public static final PayloadTypeRegistryImpl PLAY_S2C = new PayloadTypeRegistryImpl("play s2c");
    public static final PayloadTypeRegistryImpl PLAY_C2S = new PayloadTypeRegistryImpl("play c2s");

    private final String name;
    private final Map<class_8710.class_9154<?>, class_9139<? super class_2540, ?>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistryImpl(String name) { this.name = name; }

    @Override
    public synchronized <T extends class_8710> class_8710.class_9155<? super class_2540, T> register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        if (codecs.containsKey(id)) throw new IllegalArgumentException("Packet type " + id + " is already registered (in " + name + ")!");
        codecs.put(id, codec);
        return new class_8710.class_9155<>(id, codec);
    }

    /** The codec registered for this id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super class_2540, T> get(class_8710.class_9154<T> id) {
        return (class_9139<? super class_2540, T>) codecs.get(id);
    }
}
