// Stand-in for authlib's PropertyMap: a profile's properties, several values per name, in insertion order.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> values = new LinkedHashMap<>();

    /** The properties stored under the name (empty when none). */
    public Collection<Property> get(String name) {
        return Collections.unmodifiableList(values.getOrDefault(name, List.of()));
    }

    public boolean put(String name, Property property) {
        return values.computeIfAbsent(name, key -> new ArrayList<>()).add(property);
    }
}
