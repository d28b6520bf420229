// Stand-in for net.minecraft.entity.data.DataTracker (Minecraft 1.21.1, intermediary class_2945): an entity's synced values, ids given per class as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
    private static final Map<Class<?>, Integer> CLASS_TO_LAST_ID = new HashMap<>();
    private final Object owner;
    private final class_2940<?>[] datas;
    private final Object[] values;
    private boolean dirty;

    private class_2945(Object owner, class_2940<?>[] datas, Object[] values) {
        this.owner = owner;
        this.datas = datas;
        this.values = values;
    }

    /** Gives the next free id of this class (after its superclasses' ids) to a new tracked value. */
    public static synchronized <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> handler) { // registerData
        int id;
        if (CLASS_TO_LAST_ID.containsKey(entityClass)) {
            id = CLASS_TO_LAST_ID.get(entityClass) + 1;
        } else {
            id = lastIdOfSuperclasses(entityClass) + 1;
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        CLASS_TO_LAST_ID.put(entityClass, id);
        return handler.create(id);
    }

    private static int lastIdOfSuperclasses(Class<?> c) {
        for (Class<?> s = c.getSuperclass(); s != null; s = s.getSuperclass()) {
            Integer last = CLASS_TO_LAST_ID.get(s);
            if (last != null) return last;
        }
        return -1;
    }

    private static synchronized int lastId(Class<?> c) {
        Integer last = CLASS_TO_LAST_ID.get(c);
        return last != null ? last : lastIdOfSuperclasses(c);
    }

    private void check(class_2940<?> data) {
        int id = data.getId();
        if (id < 0 || id >= values.length || datas[id] != data) {
            throw new IllegalArgumentException("Data value id not found: " + id + " (" + owner.getClass().getSimpleName() + ")");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) { // get
        check(data);
        return (T) values[data.getId()];
    }

    /**
     * Unlike the game, no owner callback is made on a change (the game calls the entity's
     * onTrackedDataSet), and there is no force flag or per-entry dirty mark.
     */
    public <T> void method_12778(class_2940<T> data, T value) { // set
        check(data);
        if (!Objects.equals(values[data.getId()], value)) {
            values[data.getId()] = data.getType().copy(value);
            // Nothing here ever clears this flag, whereas the game resets it when it collects the
            // changed entries to send.
            dirty = true;
        }
    }

    public boolean isDirty() { return dirty; }

    public List<String> describe() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < values.length; i++) out.add(i + "=" + values[i]);
        return out;
    }

    // Stand-in for net.minecraft.entity.data.DataTracker$Builder (intermediary class_2945$class_9222): collects an entity's default values.
    public static class class_9222 {
        private final Object entity;
        private final class_2940<?>[] datas;
        private final Object[] values;

        public class_9222(Object entity) {
            this.entity = entity;
            int size = lastId(entity.getClass()) + 1;
            this.datas = new class_2940<?>[size];
            this.values = new Object[size];
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) { // add
            int id = data.getId();
            if (id >= datas.length) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + datas.length + ")");
            }
            if (datas[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            datas[id] = data;
            values[id] = value;
            return this;
        }

        public class_2945 method_56913() { // build
            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == null) {
                    throw new IllegalStateException("Entity " + entity.getClass() + " has not defined synched data value " + i);
                }
            }
            return new class_2945(entity, datas, values);
        }
    }
}
