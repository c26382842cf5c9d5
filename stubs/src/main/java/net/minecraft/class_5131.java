// Stand-in for Minecraft's AttributeContainer (entity.attribute.AttributeContainer): an entity's attribute instances, made from its type's defaults.
package net.minecraft;

import java.util.*;

public class class_5131 {
    private final class_5132 fallback;
    private final Map<class_6880<class_1320>, class_1324> custom = new LinkedHashMap<>();

    public class_5131(class_5132 defaultAttributes) {
        this.fallback = defaultAttributes;
        for (Map.Entry<class_6880<class_1320>, Double> e : defaultAttributes.hostBaseValues().entrySet()) {
            class_1324 instance = new class_1324(e.getKey());
            instance.method_6192(e.getValue());
            // Every default gets an instance at construction here, where Minecraft makes one only
            // on first request, so method_26855 here writes all defaults.
            custom.put(e.getKey(), instance);
        }
    }

    public class_1324 method_45329(class_6880<class_1320> attribute) { return custom.get(attribute); } // getCustomInstance

    public boolean method_45331(class_6880<class_1320> attribute) { return custom.containsKey(attribute); } // hasAttribute

    public boolean method_45330(class_6880<class_1320> attribute, class_2960 id) { // hasModifierForAttribute
        class_1324 instance = custom.get(attribute);
        return instance != null && instance.method_6199(id) != null;
    }

    public double method_26852(class_6880<class_1320> attribute) { // getValue
        class_1324 instance = custom.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.method_40230());
        return instance.method_6194();
    }

    public double method_26856(class_6880<class_1320> attribute) { // getBaseValue
        class_1324 instance = custom.get(attribute);
        return instance != null ? instance.method_6201() : fallback.method_26864(attribute);
    }

    public void method_26846(class_5131 other) { // setFrom
        for (class_1324 instance : other.custom.values()) {
            // Attributes this container lacks are added here, while Minecraft skips attributes
            // this container has no default for.
            class_1324 mine = custom.computeIfAbsent(instance.method_6198(), class_1324::new);
            mine.method_26831(instance);
        }
    }

    public class_2499 method_26855() { // toNbt
        class_2499 list = new class_2499();
        for (class_1324 instance : custom.values()) list.add(instance.method_26839());
        return list;
    }

    public void method_26850(class_2499 list) { // readNbt
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
            if (id == null) continue;
            for (class_1324 instance : custom.values()) {
                if (instance.method_6198().method_40230().map(k -> k.method_29177().equals(id)).orElse(false)) instance.method_26833(nbt);
            }
        }
    }
}
