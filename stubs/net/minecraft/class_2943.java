// Stand-in for net.minecraft.entity.data.TrackedDataHandlerRegistry (Minecraft 1.21.1, intermediary class_2943): the tracked value types.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Boolean> field_13323 = handler("boolean"); // BOOLEAN
    public static final class_2941<Integer> field_13327 = handler("int"); // INTEGER
    public static final class_2941<Float> FLOAT = handler("float");
    public static final class_2941<Byte> BYTE = handler("byte");
    public static final class_2941<String> STRING = handler("string");

    /**
     * Handlers here hold only a name; real ones carry a value codec.
     */
    private static <T> class_2941<T> handler(String name) {
        return new class_2941<>() {
            @Override
            public String toString() { return name; }
        };
    }
}
