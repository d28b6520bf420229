// Stand-in for net.minecraft.client.gui.screen.Screen (Minecraft 1.21.1, intermediary class_437): a screen holding widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    protected class_327 field_22793; // textRenderer
    public int field_22789, field_22790; // width, height
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    // init(MinecraftClient, width, height): called by setScreen and on resize
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {} // init

    public List<? extends class_364> method_25396() { return children; } // children

    protected <T extends class_364> T method_37063(T child) { // addDrawableChild
        children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_339 widget) widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25393() {} // tick

    public void method_25419() { field_22787.method_1507(null); } // close

    public void close() { method_25419(); }

    /** Host side: the title, then one line per widget. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>(List.of(field_22785.getString()));
        for (class_364 child : children) if (child instanceof class_339 w) lines.add("  [" + w.method_25369().getString().replaceAll("§.", "") + "]");
        return lines;
    }

    /** Host side: presses the first widget whose text contains the label. */
    public boolean click(String label) {
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_339 w && w.method_25369().getString().replaceAll("§.", "").contains(label)) {
                w.press();
                return true;
            }
        }
        return false;
    }

    /** Host side: types into a text field; plain screens have none. */
    public boolean type(String label, String text) { return false; }
}
