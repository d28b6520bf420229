// Stand-in for me.shedaniel.clothconfig2.api.AbstractConfigListEntry (Cloth Config): one labelled entry of a config screen with its value,
// default, error and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;
    private final Consumer<T> saveConsumer;

    protected AbstractConfigListEntry(class_2561 fieldName, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.saveConsumer = saveConsumer;
    }

    public class_2561 getFieldName() { return fieldName; }
    public abstract T getValue();
    public abstract Optional<T> getDefaultValue();
    public Optional<class_2561> getError() { return Optional.empty(); }
    public abstract boolean isEdited();

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(getValue());
    }

    /** What the entry's widget shows. */
    public abstract String getDisplayedValue();

    /** Bounds shown after the default, e.g. ", min: 0"; empty when there are none. */
    protected String describeBounds() { return ""; }

    /** Host side: one line: label, shown value, default, bounds, error. */
    public String describe() {
        StringBuilder line = new StringBuilder(fieldName.getString()).append(": ").append(getDisplayedValue()).append(" (");
        line.append("default: ").append(getDefaultValue().map(String::valueOf).orElse("none")).append(describeBounds()).append(')');
        getError().ifPresent(error -> line.append(" -- ").append(error.getString()));
        return line.toString();
    }

    /** Host side: press the entry's widget; false when pressing does nothing. */
    public boolean click() { return false; }

    /** Host side: replace the text of the entry's field; false when it has no text field. */
    public boolean type(String text) { return false; }
}
