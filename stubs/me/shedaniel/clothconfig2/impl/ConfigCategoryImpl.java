// Stand-in for me.shedaniel.clothconfig2.impl.ConfigCategoryImpl (Cloth Config): a category's key and its entries in order.
package me.shedaniel.clothconfig2.impl;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;

public class ConfigCategoryImpl implements ConfigCategory {
    private final class_2561 categoryKey;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategoryImpl(class_2561 categoryKey) { this.categoryKey = categoryKey; }

    @Override public class_2561 getCategoryKey() { return categoryKey; }
    @Override public List<AbstractConfigListEntry<?>> getEntries() { return entries; }

    @Override
    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        entries.add(entry);
        return this;
    }
}
