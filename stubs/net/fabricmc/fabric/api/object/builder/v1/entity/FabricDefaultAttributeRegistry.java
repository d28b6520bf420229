// Stand-in for net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry (Fabric API): the default attributes of modded living entity types.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FabricDefaultAttributeRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDefaultAttributeRegistry.class);
    /**
     * Kept in a map of its own and read through get; Fabric API writes into the game's default
     * attribute map, where the game finds them.
     */
    private static final Map<class_1299<?>, class_5132> CONTAINERS = new LinkedHashMap<>();

    private FabricDefaultAttributeRegistry() {}

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        register(type, builder.method_26866());
    }

    public static void register(class_1299<? extends class_1309> type, class_5132 container) {
        if (CONTAINERS.put(type, container) != null) {
            LOGGER.debug("Overriding existing registration for entity type {}", type);
        }
    }

    /** Host side: the container registered for a type, or null. */
    public static class_5132 get(class_1299<?> type) { return CONTAINERS.get(type); }
}
