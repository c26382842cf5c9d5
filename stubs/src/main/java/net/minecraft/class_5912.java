// Stand-in for Minecraft's ResourceFactory (resource.ResourceFactory): looks up a resource by id; a missing one throws FileNotFoundException where required.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

@FunctionalInterface
public interface class_5912 {
    Optional<class_3298> method_14486(class_2960 id); // getResource

    default class_3298 getResourceOrThrow(class_2960 id) throws FileNotFoundException {
        return method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    default InputStream open(class_2960 id) throws IOException {
        return getResourceOrThrow(id).method_14482();
    }
}
