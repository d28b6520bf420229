// Stand-in for net.minecraft.client.gui.screen.GameMenuScreen (Minecraft 1.21.1, intermediary class_433): the pause menu.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(class_2561.method_43470(showMenu ? "Game Menu" : "Paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void method_25426() {
        if (!showMenu) return;
        int x = field_22789 / 2 - 102, y = field_22790 / 4 + 8;
        method_37063(new class_4185(x, y + 16, 204, 20, class_2561.method_43470("Back to Game"), b -> field_22787.method_1507(null)));
        // Does nothing, where the game's Options button opens the options screen.
        method_37063(new class_4185(x, y + 88, 204, 20, class_2561.method_43470("Options..."), b -> {}));
        method_37063(new class_4185(x, y + 112, 204, 20, class_2561.method_43470("Disconnect"), b -> field_22787.disconnect()));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (showMenu) context.method_27534(field_22793, field_22785, field_22789 / 2, 40, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
