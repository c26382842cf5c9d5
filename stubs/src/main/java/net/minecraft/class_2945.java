// Stand-in for Minecraft's DataTracker (entity.data.DataTracker): an entity's tracked values by id, registered once through its Builder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Object trackedEntity;
    private final Map<Integer, Object> entries;
    private boolean dirty;

    private class_2945(Object trackedEntity, Map<Integer, Object> entries) {
        this.trackedEntity = trackedEntity;
        this.entries = entries;
    }

    /** Every registered TrackedData gets its own id (one counter for all classes). */
    public static <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> dataHandler) { // registerData
        // Minecraft numbers ids per entity class, after its superclass's, and rejects ids above
        // 254.
        return dataHandler.method_12717(NEXT_ID.getAndIncrement());
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { // get
        if (!entries.containsKey(key.comp_2327()))
            throw new IllegalArgumentException("Tracked data " + key.comp_2327() + " was not registered for " + trackedEntity.getClass().getName());
        return (T) entries.get(key.comp_2327());
    }

    public <T> void method_12778(class_2940<T> key, T value) { // set
        method_49743(key, value, false);
    }

    public <T> void method_49743(class_2940<T> key, T value, boolean force) { // set
        Object old = method_12789(key);
        if (force || !java.util.Objects.equals(old, value)) {
            // No entity callback; Minecraft calls onTrackedDataSet on a change.
            entries.put(key.comp_2327(), value);
            dirty = true;
        }
    }

    public boolean method_12786() { return dirty; } // isDirty

    public boolean hostContains(class_2940<?> key) { return entries.containsKey(key.comp_2327()); }

    /** Host: takes the values another tracker holds for the ids this one has (the data-tracker update packet). */
    public void hostCopyFrom(class_2945 other) {
        for (Map.Entry<Integer, Object> e : other.entries.entrySet()) if (entries.containsKey(e.getKey())) entries.put(e.getKey(), e.getValue());
    }

    public static class class_9222 {
        private final Object entity;
        private final Map<Integer, Object> entries = new LinkedHashMap<>();

        public class_9222(Object entity) { this.entity = entity; }

        public <T> class_2945.class_9222 method_56912(class_2940<T> data, T value) { // add
            if (entries.containsKey(data.comp_2327()))
                throw new IllegalArgumentException("Duplicate id value for " + data.comp_2327() + "!");
            entries.put(data.comp_2327(), value);
            return this;
        }

        public class_2945 method_56911() { return new class_2945(entity, entries); } // build
    }
}
