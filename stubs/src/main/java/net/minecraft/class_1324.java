// Stand-in for Minecraft's EntityAttributeInstance (entity.attribute.EntityAttributeInstance): a base value plus modifiers by id; the value is computed from them.
package net.minecraft;

import java.util.*;

/**
 * Unlike the game's class, which is built with an update callback and caches its computed value,
 * this stub takes only the attribute, notifies no one on change and recomputes the value on each
 * call; the order of additions, base multipliers and total multipliers and the final clamp match
 * the game.
 */
public class class_1324 {
    private final class_6880<class_1320> type;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final Set<class_2960> persistent = new HashSet<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> type) {
        this.type = type;
        this.baseValue = type.comp_349().method_6169();
    }

    public class_6880<class_1320> method_6198() { return type; } // getAttribute
    public double method_6201() { return baseValue; } // getBaseValue
    public void method_6192(double value) { baseValue = value; } // setBaseValue

    public Set<class_1322> method_6195() { return Set.copyOf(modifiers.values()); } // getModifiers
    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); } // getModifier
    public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); } // hasModifier

    public void method_26835(class_1322 modifier) { // addTemporaryModifier
        if (modifiers.containsKey(modifier.id())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.id(), modifier);
    }

    public void method_26837(class_1322 modifier) { // addPersistentModifier
        method_26835(modifier);
        persistent.add(modifier.id());
    }

    public void method_55696(class_1322 modifier) { // updateModifier
        modifiers.put(modifier.id(), modifier);
    }

    public boolean method_6200(class_2960 id) { // removeModifier
        persistent.remove(id);
        return modifiers.remove(id) != null;
    }

    public void method_6202(class_1322 modifier) { method_6200(modifier.id()); } // removeModifier

    public void method_6203() { modifiers.clear(); persistent.clear(); } // clearModifiers

    public double method_6194() { // getValue
        double value = baseValue;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) value += m.comp_2449();
        double total = value;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) total += value * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) total *= 1.0 + m.comp_2449();
        return type.comp_349().method_6165(total);
    }

    public void method_26831(class_1324 other) { // setFrom
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
        persistent.clear();
        persistent.addAll(other.persistent);
    }

    public class_2487 method_26839() { // toNbt
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(type.method_40230().map(k -> k.method_29177().toString()).orElse("")));
        nbt.method_10549("base", baseValue);
        class_2499 list = new class_2499();
        for (class_2960 id : persistent) {
            class_1322 m = modifiers.get(id);
            if (m != null) list.add(m.method_26860());
        }
        nbt.method_10566("modifiers", list);
        return nbt;
    }

    public void method_26833(class_2487 nbt) { // readNbt
        baseValue = nbt.method_10574("base");
        for (class_2960 id : List.copyOf(persistent)) modifiers.remove(id);
        persistent.clear();
        class_2499 list = nbt.method_10554("modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            class_1322 m = class_1322.method_26859(list.method_10602(i));
            if (m != null) { modifiers.put(m.id(), m); persistent.add(m.id()); }
        }
    }
}
