// Stand-in for me.shedaniel.clothconfig2.impl.builders.FieldBuilder (Cloth Config): the parts every entry builder shares.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public abstract class FieldBuilder<T, A extends AbstractConfigListEntry<T>, SELF extends FieldBuilder<T, A, SELF>> {
    protected final class_2561 fieldNameKey;
    protected final T value;
    protected T defaultValue;
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(class_2561 fieldNameKey, T value) {
        this.fieldNameKey = fieldNameKey;
        this.value = value;
    }

    public abstract A build();
}
