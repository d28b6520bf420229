// Stand-in for net.fabricmc.loader.impl.launch.knot.KnotClassLoader (Fabric Loader): defines the game, its libraries and the mod itself, game and mod classes through the mixin transformer.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Usable as the JVM's system class loader: the constructor does nothing else, mixin starts with the first class defined here. */
public final class KnotClassLoader extends ClassLoader {
    /**
     * Only classes under these prefixes are defined here; everything else goes to the parent.
     * Fabric Loader's Knot loader decides by where a class comes from, not by package name.
     */
    private static final String[] DEFINED = {"net.minecraft.", "com.mojang.", "net.fabricmc.fabric.", "me.shedaniel.", "com.terraformersmc.", "com.jaltanor."};
    /**
     * Fabric Loader runs mixin over each class it defines. Here only these packages are
     * transformed.
     */
    private static final String[] TRANSFORMED = {"net.minecraft.", "com.mojang.blaze3d.", "com.jaltanor."};

    static { registerAsParallelCapable(); }

    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();

    public KnotClassLoader(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!matches(name, DEFINED)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = define(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    boolean isLoaded(String name) { return findLoadedClass(name.replace('/', '.')) != null; }

    private Class<?> define(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        if (url == null) throw new ClassNotFoundException(name);
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (matches(name, TRANSFORMED)) bytes = Knot.transformer().transformClassBytes(name, name, bytes);
        return defineClass(name, bytes, 0, bytes.length, domain(url.toString(), path));
    }

    /** One protection domain per class-path entry, whose code source is that jar or folder. */
    private ProtectionDomain domain(String url, String path) {
        String root = url.startsWith("jar:") ? url.substring(4, url.lastIndexOf("!/")) : url.substring(0, url.length() - path.length());
        return domains.computeIfAbsent(root, r -> {
            try {
                return new ProtectionDomain(new CodeSource(URI.create(r).toURL(), (Certificate[]) null), null, this, null);
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static boolean matches(String name, String[] prefixes) {
        for (String prefix : prefixes) if (name.startsWith(prefix)) return true;
        return false;
    }
}
