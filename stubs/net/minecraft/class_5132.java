// Stand-in for net.minecraft.entity.attribute.DefaultAttributeContainer (Minecraft 1.21.1, intermediary class_5132): an entity type's base attribute values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    /**
     * Base values are plain doubles here, whereas Minecraft keeps an attribute instance per entry,
     * so this container has no modifiers and no instance to copy.
     */
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static class_5133 method_26861() { // builder
        return new class_5133();
    }

    public boolean method_27306(class_6880<class_1320> attribute) { return values.containsKey(attribute); } // has

    public double method_26864(class_6880<class_1320> attribute) { // getValue
        Double v = values.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getIdAsString());
        return v;
    }

    public Map<class_6880<class_1320>, Double> getValues() { return values; }

    // Stand-in for net.minecraft.entity.attribute.DefaultAttributeContainer$Builder (intermediary class_5132$class_5133).
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();
        private boolean built;

        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) { // add
            if (built) throw new UnsupportedOperationException("Tried to change value for default attribute instance after building");
            values.put(attribute, baseValue);
            return this;
        }

        public class_5133 add(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.value().getDefaultValue());
        }

        public class_5132 method_26866() { // build
            built = true;
            return new class_5132(values);
        }

        public class_5132 build() { return method_26866(); }
    }
}
