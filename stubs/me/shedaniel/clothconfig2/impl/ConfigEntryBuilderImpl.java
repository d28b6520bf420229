// Stand-in for me.shedaniel.clothconfig2.impl.ConfigEntryBuilderImpl (Cloth Config): makes the entry builders.
package me.shedaniel.clothconfig2.impl;

import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilderImpl implements ConfigEntryBuilder {
    private ConfigEntryBuilderImpl() {}

    public static ConfigEntryBuilderImpl create() { return new ConfigEntryBuilderImpl(); }

    @Override public BooleanToggleBuilder startBooleanToggle(class_2561 fieldNameKey, boolean value) { return new BooleanToggleBuilder(fieldNameKey, value); }
    @Override public IntFieldBuilder startIntField(class_2561 fieldNameKey, int value) { return new IntFieldBuilder(fieldNameKey, value); }
    @Override public DoubleFieldBuilder startDoubleField(class_2561 fieldNameKey, double value) { return new DoubleFieldBuilder(fieldNameKey, value); }
}
