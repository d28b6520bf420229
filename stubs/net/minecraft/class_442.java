// Stand-in for net.minecraft.client.gui.screen.TitleScreen (Minecraft 1.21.1, intermediary class_442): the main menu.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43470("Title Screen")); }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100, y = field_22790 / 4 + 48;
        method_37063(new class_4185(x, y, 200, 20, class_2561.method_43470("Singleplayer"), b -> field_22787.playSingleplayer()));
        method_37063(new class_4185(x, y + 72, 200, 20, class_2561.method_43470("Quit Game"), b -> field_22787.method_1592()));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn as plain text, where the game draws a logo texture.
        context.method_27534(field_22793, class_2561.method_43470("MINECRAFT"), field_22789 / 2, 30, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
