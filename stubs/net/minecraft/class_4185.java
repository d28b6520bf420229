// Stand-in for net.minecraft.client.gui.widget.ButtonWidget (Minecraft 1.21.1, intermediary class_4185): a button that runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    protected class_4241 field_22767; // onPress, replaced through a mixin accessor

    public class_4185(class_2561 message, class_4241 onPress) {
        this(0, 0, 200, 20, message, onPress);
    }

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    public void method_25306() { field_22767.onPress(this); } // onPress

    @Override
    public void press() { method_25306(); }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
