// Stand-in for net.fabricmc.loader.impl.launch.knot.Knot (Fabric Loader): reads fabric.mod.json, bootstraps mixin and runs the mod's entrypoints.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModOrigin;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Knot {
    private static final Object MIXIN_LOCK = new Object();
    private static volatile IMixinTransformer transformer;
    private static boolean bootstrapping;
    private static final Map<String, List<Object>> ENTRYPOINTS = new HashMap<>();
    private static boolean booted;

    private Knot() {}

    /** The class loader of the game: the system class loader when the JVM was started with Knot as such, else a Knot loader of our own. */
    private static final class Loader {
        static final ClassLoader INSTANCE = ClassLoader.getSystemClassLoader() instanceof KnotClassLoader knot ? knot : new KnotClassLoader(Knot.class.getClassLoader());
    }

    /** The one mod: its fabric.mod.json and where it was read from. */
    private static final class Mod {
        static final JsonObject JSON;
        static final ModContainer CONTAINER;

        static {
            // Only the first fabric.mod.json found is read, so exactly one mod exists here. Fabric
            // Loader discovers every mod on the class path and in the mods folder.
            URL url = classLoader().getResource("fabric.mod.json");
            if (url == null) throw new IllegalStateException("No fabric.mod.json on the class path");
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JSON = JsonParser.parseReader(reader).getAsJsonObject();
                String s = url.toString();
                Path root = s.startsWith("jar:") ? Path.of(new URI(s.substring(4, s.lastIndexOf("!/")))) : Path.of(url.toURI()).getParent();
                CONTAINER = new ModContainer(new ModOrigin(List.of(root)));
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read " + url, e);
            }
        }
    }

    public static ClassLoader classLoader() { return Loader.INSTANCE; }

    /** Idempotent: mixin, then the `main` entrypoints, then the `client` ones. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        transformer();
        for (ModInitializer init : entrypoints("main", ModInitializer.class)) init.onInitialize();
        for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
    }

    public static Optional<ModContainer> modContainer(String id) {
        // Any other id, including Fabric Loader's built-in minecraft, java and fabricloader
        // containers, gives empty here.
        return id.equals(Mod.JSON.get("id").getAsString()) ? Optional.of(Mod.CONTAINER) : Optional.empty();
    }

    /** The instances of the classes fabric.mod.json lists for that key, created once through the Knot loader. */
    public static synchronized <T> List<T> entrypoints(String key, Class<T> type) {
        List<Object> instances = ENTRYPOINTS.get(key);
        if (instances == null) {
            instances = new ArrayList<>();
            JsonObject all = Mod.JSON.getAsJsonObject("entrypoints");
            JsonArray entries = all != null ? all.getAsJsonArray(key) : null;
            if (entries != null) {
                for (JsonElement entry : entries) {
                    // An object entry's "adapter" key is ignored, and the name must be a class
                    // with a public no-argument constructor. Fabric Loader's default adapter also
                    // accepts "Class::member" references to static fields and methods.
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    try {
                        instances.add(Class.forName(name, true, classLoader()).getDeclaredConstructor().newInstance());
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException("Exception while loading entries for entrypoint '" + key + "' provided by '" + Mod.JSON.get("id").getAsString() + "'", e.getCause());
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Could not create entrypoint '" + key + "' class " + name, e);
                    }
                }
            }
            ENTRYPOINTS.put(key, instances);
        }
        List<T> typed = new ArrayList<>(instances.size());
        for (Object instance : instances) typed.add(type.cast(instance));
        return typed;
    }

    /** Bootstraps mixin on first use: the service, the mod's configs, then the INIT and DEFAULT phases, as Fabric Loader does. */
    static IMixinTransformer transformer() {
        IMixinTransformer t = transformer;
        if (t != null) return t;
        synchronized (MIXIN_LOCK) {
            if (transformer != null) return transformer;
            if (bootstrapping) throw new IllegalStateException("A game class was loaded while mixin was starting");
            bootstrapping = true;
            MixinBootstrap.init();
            JsonArray configs = Mod.JSON.getAsJsonArray("mixins");
            if (configs != null) {
                for (JsonElement config : configs) Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
            for (Config config : Mixins.getConfigs()) config.getConfig().decorate(FabricUtil.KEY_MOD_ID, Mod.JSON.get("id").getAsString());
            try {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not move mixin to its DEFAULT phase", e);
            }
            if (MixinServiceKnot.transformer == null) throw new IllegalStateException("Mixin did not offer its transformer factory to " + MixinServiceKnot.class.getName());
            transformer = MixinServiceKnot.transformer;
            return transformer;
        }
    }
}
