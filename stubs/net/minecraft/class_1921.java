// Stand-in for net.minecraft.client.render.RenderLayer (Minecraft 1.21.1, intermediary class_1921): a named render layer bound to a texture.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }

    public class_2960 getTexture() { return texture; }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
