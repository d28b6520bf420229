// Stand-in for me.shedaniel.clothconfig2.gui.entries.IntegerListEntry (Cloth Config): an integer text field entry.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import net.minecraft.class_2561;

public class IntegerListEntry extends AbstractNumberListEntry<Integer> {
    public IntegerListEntry(class_2561 fieldName, Integer value, Integer defaultValue, Integer minimum, Integer maximum, Consumer<Integer> saveConsumer) {
        super(fieldName, value, defaultValue, minimum, maximum, saveConsumer);
    }

    @Override protected Integer parse(String text) { return Integer.valueOf(text); }
    @Override protected Integer fallback() { return 0; }
    @Override protected String notANumberMessage() { return "Not a valid number! (Integer)"; }

    @Override
    protected String stripAddText(String text) {
        StringBuilder kept = new StringBuilder();
        for (char c : text.toCharArray()) if (Character.isDigit(c) || c == '-') kept.append(c);
        return kept.toString();
    }
}
