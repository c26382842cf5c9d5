// Stand-in for Minecraft's Resource (resource.Resource): one resource file of a pack, opened on demand.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
    /** Stand-in for InputSupplier: opens the resource's data. */
    @FunctionalInterface
    public interface Opener {
        InputStream open() throws IOException;
    }

    private final String packId;
    private final Opener opener;

    public class_3298(String packId, Opener opener) {
        this.packId = packId;
        this.opener = opener;
    }

    public InputStream method_14482() throws IOException { return opener.open(); } // getInputStream
    public String method_14480() { return packId; } // getPackId
}
