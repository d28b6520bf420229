// Stand-in for com.terraformersmc.modmenu.api.ModMenuApi (Mod Menu): the "modmenu" entrypoint that offers a config screen factory.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return screen -> null;
    }
}
