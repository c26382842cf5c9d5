// Stand-in for Minecraft's ResourceManager (resource.ResourceManager): the client's resources; here the class path's assets/<namespace>/<path> files.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public interface class_3300 extends class_5912 {
    /** Host: resources read from assets/<namespace>/<path> on this class loader's path. */
    static class_3300 hostClassPath(ClassLoader loader) {
        return id -> {
            URL url = loader.getResource("assets/" + id.method_12836() + "/" + id.method_12832());
            if (url == null) return Optional.empty();
            // The pack id is only "mod" or "file", chosen by URL protocol, not the id of a real
            // pack.
            return Optional.of(new class_3298(url.getProtocol().equals("jar") ? "mod" : "file", url::openStream));
        };
    }
}
