// Stand-in for net.fabricmc.api.ClientModInitializer (Fabric Loader): the `client` entrypoint, run after the `main` ones on the client.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
