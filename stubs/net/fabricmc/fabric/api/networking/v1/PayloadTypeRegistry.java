// Stand-in for net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry (Fabric API): registers the codec of each custom payload id.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {
    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    /**
     * Fabric also offers playC2S here.
     */
    static PayloadTypeRegistry<class_2540> playS2C() { return PayloadTypeRegistryImpl.PLAY_S2C; }
}
