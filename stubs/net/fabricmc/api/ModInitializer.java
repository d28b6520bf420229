// Stand-in for net.fabricmc.api.ModInitializer (Fabric Loader): the `main` entrypoint, run once at start-up on both sides.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
