// Stand-in for me.shedaniel.clothconfig2.impl.ConfigBuilderImpl (Cloth Config): builds the config screen from the collected categories.
package me.shedaniel.clothconfig2.impl;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilderImpl implements ConfigBuilder {
    private final List<ConfigCategoryImpl> categories = new ArrayList<>();
    private class_437 parent;
    /**
     * Cloth Config's default title is a translatable text, not this fixed literal.
     */
    private class_2561 title = class_2561.method_43470("Config");
    private Runnable savingRunnable;

    @Override public ConfigBuilder setParentScreen(class_437 parent) { this.parent = parent; return this; }
    @Override public ConfigBuilder setTitle(class_2561 title) { this.title = title; return this; }
    @Override public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; return this; }
    @Override public ConfigEntryBuilder entryBuilder() { return ConfigEntryBuilderImpl.create(); }

    @Override
    public ConfigCategory getOrCreateCategory(class_2561 categoryKey) {
        for (ConfigCategoryImpl category : categories) {
            // Finds an existing category by its shown text, where Cloth Config looks it up by the
            // text component itself.
            if (category.getCategoryKey().getString().equals(categoryKey.getString())) return category;
        }
        ConfigCategoryImpl category = new ConfigCategoryImpl(categoryKey);
        categories.add(category);
        return category;
    }

    @Override
    public class_437 build() {
        if (categories.isEmpty()) throw new NullPointerException("There cannot be no categories or fallback category!");
        return new ClothConfigScreen(parent, title, new ArrayList<>(categories), savingRunnable);
    }
}
