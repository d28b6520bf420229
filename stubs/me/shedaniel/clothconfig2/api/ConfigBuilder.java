// Stand-in for me.shedaniel.clothconfig2.api.ConfigBuilder (Cloth Config): collects the title, categories and saving action of a config screen.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.ConfigBuilderImpl;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public interface ConfigBuilder {
    static ConfigBuilder create() { return new ConfigBuilderImpl(); }

    ConfigBuilder setParentScreen(class_437 parent);
    ConfigBuilder setTitle(class_2561 title);
    ConfigBuilder setSavingRunnable(Runnable savingRunnable);
    ConfigEntryBuilder entryBuilder();
    ConfigCategory getOrCreateCategory(class_2561 categoryKey);
    class_437 build();
}
