// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader: only the members the mod calls.
package net.fabricmc.loader.api;

import destiny.host.loader.DestinyLoader;
import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return DestinyLoader.INSTANCE;
    }

    /** The {@code config} folder of the run directory. */
    Path getConfigDir();
}
