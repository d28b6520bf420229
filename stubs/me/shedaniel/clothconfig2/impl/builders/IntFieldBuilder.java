// Stand-in for me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder (Cloth Config): builds an integer text field entry with optional bounds.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;
import net.minecraft.class_2561;

public class IntFieldBuilder extends FieldBuilder<Integer, IntegerListEntry, IntFieldBuilder> {
    private Integer min;
    private Integer max;

    public IntFieldBuilder(class_2561 fieldNameKey, int value) { super(fieldNameKey, value); }

    public IntFieldBuilder setDefaultValue(int defaultValue) { this.defaultValue = defaultValue; return this; }
    public IntFieldBuilder setMin(int min) { this.min = min; return this; }
    public IntFieldBuilder setMax(int max) { this.max = max; return this; }
    public IntFieldBuilder setSaveConsumer(Consumer<Integer> saveConsumer) { this.saveConsumer = saveConsumer; return this; }

    @Override
    public IntegerListEntry build() { return new IntegerListEntry(fieldNameKey, value, defaultValue, min, max, saveConsumer); }
}
