// Stand-in for net.fabricmc.loader.api.ModContainer (Fabric Loader): a loaded mod, here only where it was loaded from.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModOrigin;

public final class ModContainer {
    private final ModOrigin origin;

    public ModContainer(ModOrigin origin) { this.origin = origin; }

    public ModOrigin getOrigin() { return origin; }
}
