// Stand-in for net.minecraft.block.entity.SignBlockEntity (Minecraft 1.21.1, intermediary class_2625): a sign's front and back text.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 frontText = new class_8242();
    private class_8242 backText = new class_8242();
    private boolean waxed;

    public class_2625(class_2338 pos, class_2680 state) { super(pos, state); }

    public class_8242 method_49853() { return frontText; }

    public class_8242 method_49854() { return backText; }

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) frontText = text; else backText = text;
        // Always returns true; the game returns false when the new text is the same object as the
        // old one.
        return true;
    }

    public boolean method_49849(boolean waxed) {
        boolean changed = this.waxed != waxed;
        this.waxed = waxed;
        return changed;
    }

    @Override
    public class_2487 writeNbt(class_2487 nbt) {
        for (int i = 0; i < 4; i++) {
            // Styles, colour and glow are not saved, unlike the game.
            nbt.putString("front" + i, frontText.method_49859(i, false).getString());
            nbt.putString("back" + i, backText.method_49859(i, false).getString());
        }
        return nbt;
    }

    @Override
    public void readNbt(class_2487 nbt) {
        for (int i = 0; i < 4; i++) {
            frontText = frontText.method_49857(i, class_2561.method_43470(nbt.getString("front" + i)));
            backText = backText.method_49857(i, class_2561.method_43470(nbt.getString("back" + i)));
        }
    }

    @Override
    public String toString() { return super.toString() + " front " + lines(frontText) + " back " + lines(backText); }

    private static String lines(class_8242 text) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (class_2561 line : text.getMessages(false)) lines.add(line.getString().replaceAll("§.", ""));
        return "[" + String.join("|", lines) + "]";
    }
}
