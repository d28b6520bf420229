// Stand-in for net.minecraft.entity.SpawnRestriction (Minecraft 1.21.1, intermediary class_1317): spawn predicates kept by entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1317 {
    private static final Map<class_1299<?>, class_4306<?>> PREDICATES = new HashMap<>();

    /**
     * Overwrites a duplicate type, where vanilla throws; location and heightmap are ignored.
     */
    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location, class_2902.class_2903 heightmap, class_4306<T> predicate) {
        PREDICATES.put(type, predicate);
    }

    /** True when the type has no restriction or its predicate allows a spawn there. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean canSpawn(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        class_4306<T> p = (class_4306<T>) PREDICATES.get(type);
        return p == null || p.test(type, world, reason, pos, random);
    }

    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
