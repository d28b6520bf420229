// Stand-in for net.fabricmc.loader.impl.launch.knot.KnotClient (Fabric Loader): the client's main class, which boots the mod and starts the game.
package net.fabricmc.loader.impl.launch.knot;

import java.lang.reflect.InvocationTargetException;

public final class KnotClient {
    private KnotClient() {}

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = Knot.classLoader();
        Thread.currentThread().setContextClassLoader(loader);
        Knot.boot();
        try {
            Class.forName("net.minecraft.client.main.Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
