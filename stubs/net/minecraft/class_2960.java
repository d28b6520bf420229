// Stand-in for net.minecraft.util.Identifier (Minecraft 1.21.1, intermediary class_2960): a "namespace:path" resource id.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { // of
        if (!isNamespaceValid(namespace)) {
            // Throws IllegalArgumentException, where the game throws its own
            // InvalidIdentifierException, so code catching that type will not catch these
            // failures.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!isPathValid(path)) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) { // ofVanilla
        return method_60655(DEFAULT_NAMESPACE, path);
    }

    /** "ns:path", or "path" for the minecraft namespace (Identifier.of(String)); throws on invalid ids. */
    public static class_2960 parse(String id) {
        int i = id.indexOf(':');
        return i >= 0 ? method_60655(i == 0 ? DEFAULT_NAMESPACE : id.substring(0, i), id.substring(i + 1)) : method_60656(id);
    }

    public static boolean isNamespaceValid(String namespace) {
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.')) return false;
        }
        return true;
    }

    public static boolean isPathValid(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.')) return false;
        }
        return true;
    }

    public String method_12832() { return path; } // getPath

    public String method_12836() { return namespace; } // getNamespace

    /** e.g. toTranslationKey("item") -> "item.jaltanor_stalker.world_start_disc". */
    public String toTranslationKey(String prefix) {
        return prefix + "." + namespace + "." + path.replace('/', '.');
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public int compareTo(class_2960 o) {
        int i = path.compareTo(o.path);
        return i != 0 ? i : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
