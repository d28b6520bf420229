// Stand-in for me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder (Cloth Config): builds a yes/no toggle entry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.class_2561;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanListEntry, BooleanToggleBuilder> {
    public BooleanToggleBuilder(class_2561 fieldNameKey, boolean value) { super(fieldNameKey, value); }

    public BooleanToggleBuilder setDefaultValue(boolean defaultValue) { this.defaultValue = defaultValue; return this; }
    public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) { this.saveConsumer = saveConsumer; return this; }

    @Override
    public BooleanListEntry build() { return new BooleanListEntry(fieldNameKey, value, defaultValue, saveConsumer); }
}
