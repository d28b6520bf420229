// Stand-in for me.shedaniel.clothconfig2.gui.entries.DoubleListEntry (Cloth Config): a decimal text field entry.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import net.minecraft.class_2561;

public class DoubleListEntry extends AbstractNumberListEntry<Double> {
    public DoubleListEntry(class_2561 fieldName, Double value, Double defaultValue, Double minimum, Double maximum, Consumer<Double> saveConsumer) {
        super(fieldName, value, defaultValue, minimum, maximum, saveConsumer);
    }

    @Override protected Double parse(String text) { return Double.valueOf(text); }
    @Override protected Double fallback() { return 0.0; }
    @Override protected String notANumberMessage() { return "Not a valid number! (Double)"; }

    @Override
    protected String stripAddText(String text) {
        StringBuilder kept = new StringBuilder();
        for (char c : text.toCharArray()) if (Character.isDigit(c) || c == '-' || c == '.') kept.append(c);
        return kept.toString();
    }
}
