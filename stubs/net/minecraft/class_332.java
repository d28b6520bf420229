// Stand-in for net.minecraft.client.gui.DrawContext (Minecraft 1.21.1, intermediary class_332): draws HUD and screen text and fills (printed, no GPU).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_332 {
    private static final Set<String> frameTexts = new HashSet<>(), lastFrameTexts = new HashSet<>();
    /** Host: while set (the console's `frames N`), text drawn in the frame before is not printed again. */
    public static boolean onlyNewText;
    private static int frameFills, frameFlashes;
    private final class_310 client;
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client) { this.client = client; }

    // host: start a frame (each distinct text is printed once a frame; fills are counted)
    public static void beginFrame() {
        lastFrameTexts.clear();
        lastFrameTexts.addAll(frameTexts);
        frameTexts.clear();
        frameFills = 0;
        frameFlashes = 0;
    }

    public static int fillCount() { return frameFills; }
    public static int flashCount() { return frameFlashes; } // fills over the whole screen

    public class_4587 method_51448() { return matrices; }
    public int method_51421() { return client.method_22683().method_4486(); }
    public int method_51443() { return client.method_22683().method_4502(); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        frameFills++;
        if (x1 <= 0 && y1 <= 0 && x2 >= method_51421() && y2 >= method_51443()) frameFlashes++;
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return draw(renderer, text, x);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return draw(renderer, text.getString(), x);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        draw(renderer, s, centerX - renderer.method_1727(s) / 2);
    }

    private static int draw(class_327 renderer, String text, int x) {
        String plain = class_327.strip(text);
        if (!plain.isEmpty() && frameTexts.add(plain) && !(onlyNewText && lastFrameTexts.contains(plain))) System.out.println("[hud] " + plain);
        return x + renderer.method_1727(text);
    }
}
