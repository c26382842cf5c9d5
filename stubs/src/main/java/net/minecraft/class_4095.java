// Stand-in for Minecraft's Brain (entity.ai.brain.Brain): a living entity's memories (with optional expiry), ticked each mob tick.
package net.minecraft;

import java.util.*;

public class class_4095 {
    private final Map<class_4140<?>, Object> field_18322 = new LinkedHashMap<>(); // memories
    private final Map<class_4140<?>, Long> expiry = new HashMap<>();

    public class_4095() { }

    public boolean method_18896(class_4140<?> type) { return field_18322.containsKey(type); } // hasMemoryModule

    public <U> void method_18878(class_4140<U> type, U value) { // remember
        if (value == null || value instanceof Collection<?> c && c.isEmpty()) {
            method_18875(type);
            return;
        }
        field_18322.put(type, value);
        expiry.remove(type);
    }

    public <U> void method_24525(class_4140<U> type, U value, long expiry) { // remember
        method_18878(type, value);
        if (field_18322.containsKey(type)) this.expiry.put(type, expiry);
    }

    public <U> void method_18879(class_4140<U> type, Optional<? extends U> value) { method_18878(type, value.orElse(null)); } // remember

    public <U> void method_18875(class_4140<U> type) { // forget
        field_18322.remove(type);
        expiry.remove(type);
    }

    /**
     * Unknown types give empty here; Minecraft's Brain throws for unregistered ones.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) field_18322.get(type)); } // getOptionalRegisteredMemory

    public <U> boolean method_29519(class_4140<U> type, U value) { return Objects.equals(field_18322.get(type), value); } // hasMemoryModuleWithValue

    public Map<class_4140<?>, Object> method_35058() { return Collections.unmodifiableMap(field_18322); } // getMemories

    /** Host-side: forgets everything (vanilla Brain.clear). */
    public void hostClear() {
        field_18322.clear();
        expiry.clear();
    }

    /** One tick: expiring memories count down and are forgotten at zero. */
    public void method_19542(class_3218 world, class_1309 entity) { // tick
        // Only memories tick here; Minecraft's Brain also runs sensors and tasks.
        method_27075();
    }

    private void method_27075() { // tickMemories
        for (Map.Entry<class_4140<?>, Long> e : List.copyOf(expiry.entrySet())) {
            long left = e.getValue() - 1;
            if (left <= 0) method_18875(e.getKey());
            else expiry.put(e.getKey(), left);
        }
    }
}
