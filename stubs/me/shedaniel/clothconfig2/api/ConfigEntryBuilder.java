// Stand-in for me.shedaniel.clothconfig2.api.ConfigEntryBuilder (Cloth Config): starts the builders of toggle and number entries.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.ConfigEntryBuilderImpl;
import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import net.minecraft.class_2561;

public interface ConfigEntryBuilder {
    static ConfigEntryBuilder create() { return ConfigEntryBuilderImpl.create(); }

    /**
     * Cloth Config's entry builder offers many more start methods, such as text, enum, slider and
     * list fields; this stub has only these three.
     */
    BooleanToggleBuilder startBooleanToggle(class_2561 fieldNameKey, boolean value);
    IntFieldBuilder startIntField(class_2561 fieldNameKey, int value);
    DoubleFieldBuilder startDoubleField(class_2561 fieldNameKey, double value);
}
