// Stand-in for net.minecraft.client.gui.widget.ClickableWidget (Minecraft 1.21.1, intermediary class_339): a labelled widget on a screen.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public int field_22760, field_22761, field_22758, field_22759; // x, y, width, height
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x; field_22761 = y; field_22758 = width; field_22759 = height;
        this.message = message;
    }

    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().field_1772, message, field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2, 0xFFFFFFFF);
    }

    // host: the player clicks the widget
    public void press() {}
}
