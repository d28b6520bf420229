// Stand-in for me.shedaniel.clothconfig2.gui.entries.BooleanListEntry (Cloth Config): a toggle entry that flips when pressed.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    private final boolean original;
    private final Boolean defaultValue;
    private boolean value;

    public BooleanListEntry(class_2561 fieldName, boolean value, Boolean defaultValue, Consumer<Boolean> saveConsumer) {
        super(fieldName, saveConsumer);
        this.original = value;
        this.value = value;
        this.defaultValue = defaultValue;
    }

    @Override public Boolean getValue() { return value; }
    @Override public Optional<Boolean> getDefaultValue() { return Optional.ofNullable(defaultValue); }
    @Override public boolean isEdited() { return value != original; }
    /**
     * Shows plain true or false, where Cloth Config's toggle shows translated Yes or No text.
     */
    @Override public String getDisplayedValue() { return String.valueOf(value); }

    @Override
    public boolean click() {
        value = !value;
        return true;
    }
}
