// Stand-in for me.shedaniel.clothconfig2.api.ConfigCategory (Cloth Config): one tab of a config screen, holding entries in order.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import net.minecraft.class_2561;

public interface ConfigCategory {
    class_2561 getCategoryKey();
    List<AbstractConfigListEntry<?>> getEntries();
    ConfigCategory addEntry(AbstractConfigListEntry<?> entry);
}
