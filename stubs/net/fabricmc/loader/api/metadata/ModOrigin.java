// Stand-in for net.fabricmc.loader.api.metadata.ModOrigin (Fabric Loader): the jar or class-path folder a mod was read from.
package net.fabricmc.loader.api.metadata;

import java.nio.file.Path;
import java.util.List;

public final class ModOrigin {
    private final List<Path> paths;

    public ModOrigin(List<Path> paths) { this.paths = List.copyOf(paths); }

    /**
     * Never throws here, unlike Fabric's for non-path origins.
     */
    public List<Path> getPaths() { return paths; }
}
