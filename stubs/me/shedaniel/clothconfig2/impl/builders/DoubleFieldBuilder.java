// Stand-in for me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder (Cloth Config): builds a decimal text field entry with optional bounds.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.entries.DoubleListEntry;
import net.minecraft.class_2561;

public class DoubleFieldBuilder extends FieldBuilder<Double, DoubleListEntry, DoubleFieldBuilder> {
    private Double min;
    private Double max;

    public DoubleFieldBuilder(class_2561 fieldNameKey, double value) { super(fieldNameKey, value); }

    public DoubleFieldBuilder setDefaultValue(double defaultValue) { this.defaultValue = defaultValue; return this; }
    public DoubleFieldBuilder setMin(double min) { this.min = min; return this; }
    public DoubleFieldBuilder setMax(double max) { this.max = max; return this; }
    public DoubleFieldBuilder setSaveConsumer(Consumer<Double> saveConsumer) { this.saveConsumer = saveConsumer; return this; }

    @Override
    public DoubleListEntry build() { return new DoubleListEntry(fieldNameKey, value, defaultValue, min, max, saveConsumer); }
}
