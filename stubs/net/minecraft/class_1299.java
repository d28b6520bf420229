// Stand-in for net.minecraft.entity.EntityType (Minecraft 1.21.1, intermediary class_1299): a factory with dimensions and a spawn group,
// registered in Registries.ENTITY_TYPE; spawn() builds, initializes and adds an entity.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1452> field_6093 = vanilla("pig", class_1300.<class_1452>method_5903(class_1452::new, class_1311.field_6294).method_17687(0.9f, 0.9f));
    public static final class_1299<class_1429> field_6085 = vanilla("cow", class_1300.<class_1429>method_5903((t, w) -> new class_1429(t, w) { }, class_1311.field_6294).method_17687(0.9f, 1.4f));
    public static final class_1299<class_1429> field_6115 = vanilla("sheep", class_1300.<class_1429>method_5903((t, w) -> new class_1429(t, w) { }, class_1311.field_6294).method_17687(0.9f, 1.3f));
    public static final class_1299<class_1542> field_6052 = vanilla("item", class_1300.<class_1542>method_5903((t, w) -> new class_1542(w, 0, 0, 0, class_1799.field_8037), class_1311.field_17715).method_17687(0.25f, 0.25f));
    public static final class_1299<class_1533> field_6043 = vanilla("item_frame", class_1300.<class_1533>method_5903(class_1533::new, class_1311.field_17715).method_17687(0.5f, 0.5f));
    public static final class_1299<class_1657> field_6097 = vanilla("player", class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6f, 1.8f));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width, height;
    private final String name;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, String name) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), builder.method_5905(id));
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public class_2960 getId() { return class_7923.field_41177.method_10221(this); }

    public String getTranslationKey() { return "entity." + getId().method_12836() + "." + getId().method_12832(); }

    public class_2561 getName() { return class_2561.method_43471(getTranslationKey()); }

    public class_6880.class_6883<class_1299<?>> method_40124() { return class_7923.field_41177.entryOf(this); }

    public T create(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    /** Creates the entity at the block's bottom centre, initializes a mob with the reason, and adds it to the world. */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = create(world);
        if (entity == null) return null;
        // Yaw stays in 0..360; vanilla wraps it to -180..180.
        entity.refreshPositionAndAngles(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360f, 0f);
        if (entity instanceof class_1308 mob) {
            mob.method_5847(mob.method_36454());
            mob.field_6283 = mob.method_36454();
            // Vanilla takes the local difficulty at this position, from the chunk's inhabited time
            // and the moon size; here both are 0, leaving only the day-time part.
            mob.method_5943(world, new class_1266(world.method_8407(), world.method_8532(), 0L, 0f), reason, null);
        }
        world.method_8649(entity);
        return entity;
    }

    @Override
    public String toString() { return "EntityType{" + name + "}"; }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** EntityType.Builder. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6f, height = 1.8f;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and interval are ignored here, though vanilla's builder stores them on
         * the type.
         */
        public class_1300<T> method_27299(int range) { return this; }

        public class_1300<T> method_27300(int interval) { return this; }

        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, spawnGroup, width, height, id); }
    }
}
