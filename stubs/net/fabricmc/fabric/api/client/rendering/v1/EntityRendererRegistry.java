// Stand-in for net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry (Fabric API): the renderer factory of each entity type, read by the host.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    private EntityRendererRegistry() {}

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> entityRendererFactory) {
        FACTORIES.put(entityType, entityRendererFactory);
    }

    /** Host side: the factory for one entity type, or null. */
    public static class_5617<?> get(class_1299<?> entityType) { return FACTORIES.get(entityType); }
}
