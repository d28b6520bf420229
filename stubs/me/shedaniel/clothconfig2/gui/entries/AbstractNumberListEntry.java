// Stand-in for me.shedaniel.clothconfig2.gui.entries.AbstractNumberListEntry (Cloth Config): a number text field entry: keeps the typed
// text (stripped to the characters a number may hold) and reports an error when it does not parse or is out of bounds.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public abstract class AbstractNumberListEntry<T extends Number & Comparable<T>> extends AbstractConfigListEntry<T> {
    private final String originalText;
    private final T defaultValue;
    protected final T minimum;
    protected final T maximum;
    private String text;

    protected AbstractNumberListEntry(class_2561 fieldName, T value, T defaultValue, T minimum, T maximum, Consumer<T> saveConsumer) {
        super(fieldName, saveConsumer);
        this.originalText = String.valueOf(value);
        this.text = originalText;
        this.defaultValue = defaultValue;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    /** Parses the field's text; throws NumberFormatException when it is not a number. */
    protected abstract T parse(String text);

    /** The value used when the text does not parse. */
    protected abstract T fallback();

    /** Keeps only the characters this field accepts. */
    protected abstract String stripAddText(String text);

    protected abstract String notANumberMessage();

    @Override
    public T getValue() {
        try {
            return parse(text);
        } catch (NumberFormatException ex) {
            return fallback();
        }
    }

    @Override public Optional<T> getDefaultValue() { return Optional.ofNullable(defaultValue); }
    @Override public boolean isEdited() { return !text.equals(originalText); }
    @Override public String getDisplayedValue() { return text; }

    @Override
    public Optional<class_2561> getError() {
        try {
            T value = parse(text);
            // The error texts here are literal English, whereas Cloth Config builds them from
            // translation keys with the bound as argument.
            if (maximum != null && value.compareTo(maximum) > 0) return Optional.of(class_2561.method_43470("Too Large! (Maximum: " + maximum + ")"));
            if (minimum != null && value.compareTo(minimum) < 0) return Optional.of(class_2561.method_43470("Too Small! (Minimum: " + minimum + ")"));
        } catch (NumberFormatException ex) {
            return Optional.of(class_2561.method_43470(notANumberMessage()));
        }
        return Optional.empty();
    }

    @Override
    protected String describeBounds() {
        return (minimum != null ? ", min: " + minimum : "") + (maximum != null ? ", max: " + maximum : "");
    }

    @Override
    public boolean click() { return true; }

    @Override
    public boolean type(String typed) {
        text = stripAddText(typed);
        return true;
    }
}
