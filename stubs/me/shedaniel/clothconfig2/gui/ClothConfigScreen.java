// Stand-in for me.shedaniel.clothconfig2.gui.ClothConfigScreen (Cloth Config): the config screen: category tabs, the open tab's entries,
// Cancel and Save & Quit; drawn as text, driven by the host console through describe/click/type.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private static final String CATEGORY_SEPARATOR = " > ";

    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private int selected;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<? extends ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    public class_437 getParent() { return parent; }
    public ConfigCategory getSelectedCategory() { return categories.get(selected); }

    public boolean isEdited() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) if (entry.isEdited()) return true;
        }
        return false;
    }

    public boolean hasErrors() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) if (entry.getError().isPresent()) return true;
        }
        return false;
    }

    /** The save button works only when something changed and no entry has an error, as in Cloth Config. */
    public boolean canSave() { return isEdited() && !hasErrors(); }

    public String saveButtonLabel() { return hasErrors() ? "Error: Cannot Save" : "Save & Quit"; }

    public String cancelButtonLabel() { return "Cancel"; }

    /** Saves every entry, runs the saving runnable, then (if asked) goes back to the parent screen. */
    public void saveAll(boolean openOtherScreens) {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) entry.save();
        }
        if (savingRunnable != null) savingRunnable.run();
        if (openOtherScreens) class_310.method_1551().method_1507(parent);
    }

    public void quit() { class_310.method_1551().method_1507(parent); }

    /** Host side: the title, then one line per category and per entry (label, value, default, bounds, error), then the buttons. */
    @Override
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        lines.add(field_22785.getString());
        for (ConfigCategory category : categories) {
            lines.add(tabLabel(category) + (category == getSelectedCategory() ? " (open)" : ""));
            for (AbstractConfigListEntry<?> entry : category.getEntries()) lines.add("  " + entry.describe());
        }
        lines.add(buttonsLine());
        return lines;
    }

    /**
     * Host side: presses the entry, tab ("[Category]") or button whose label is, else contains, the text. Entries of the open tab
     * come first, then those of the other tabs (which opens their tab); "Category > Label" names the tab.
     */
    @Override
    public boolean click(String label) {
        AbstractConfigListEntry<?> entry = find(label);
        if (entry != null) return entry.click();
        for (boolean exact : new boolean[] {true, false}) {
            for (int i = 0; i < categories.size(); i++) {
                if (matches(tabLabel(categories.get(i)), label, exact)) {
                    selected = i;
                    return true;
                }
            }
            if (matches(saveButtonLabel(), label, exact)) {
                if (!canSave()) return false;
                saveAll(true);
                return true;
            }
            if (matches(cancelButtonLabel(), label, exact)) {
                quit();
                return true;
            }
        }
        return false;
    }

    /** Host side: replaces the text of the field whose label is, else contains, the text. */
    @Override
    public boolean type(String label, String text) {
        AbstractConfigListEntry<?> entry = find(label);
        return entry != null && entry.type(text);
    }

    private AbstractConfigListEntry<?> find(String label) {
        String categoryPart = null;
        String entryPart = label;
        int split = label.indexOf(CATEGORY_SEPARATOR);
        if (split >= 0) {
            categoryPart = label.substring(0, split);
            entryPart = label.substring(split + CATEGORY_SEPARATOR.length());
        }
        List<Integer> order = new ArrayList<>();
        order.add(selected);
        for (int i = 0; i < categories.size(); i++) if (i != selected) order.add(i);
        for (boolean exact : new boolean[] {true, false}) {
            for (int i : order) {
                ConfigCategory category = categories.get(i);
                if (categoryPart != null && !category.getCategoryKey().getString().contains(categoryPart)) continue;
                for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                    if (matches(entry.getFieldName().getString(), entryPart, exact)) {
                        selected = i;
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    private static String tabLabel(ConfigCategory category) { return "[" + category.getCategoryKey().getString() + "]"; }

    private String buttonsLine() {
        return "[" + cancelButtonLabel() + "] [" + saveButtonLabel() + "]" + (canSave() ? "" : " (save inactive)");
    }

    private static boolean matches(String shown, String label, boolean exact) {
        return exact ? shown.equals(label) : shown.contains(label);
    }

    /** Draws the title, the tabs, the open tab's entries and the buttons. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
        StringBuilder tabs = new StringBuilder();
        for (ConfigCategory category : categories) tabs.append(tabs.length() == 0 ? "" : " ").append(tabLabel(category));
        context.method_25303(field_22793, tabs.toString(), 8, 24, 0xFFFFFF);
        int y = 40;
        for (AbstractConfigListEntry<?> entry : getSelectedCategory().getEntries()) {
            context.method_25303(field_22793, entry.describe(), 8, y, entry.getError().isPresent() ? 0xFF5555 : 0xFFFFFF);
            y += 12;
        }
        context.method_25303(field_22793, buttonsLine(), 8, field_22790 - 24, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
