// Stand-in for Minecraft's ItemStack (item.ItemStack): an item with a count, damage, enchantments and component changes over the item's defaults; NBT round trip.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799((Void) null); // EMPTY

    private final class_1792 item;
    private int count;
    private int damage;
    /**
     * Damage and enchantments are kept in their own fields, whereas Minecraft stores them as the
     * damage and enchantments components. So get, set, remove and getComponents neither see nor
     * change them, though equality and NBT include them.
     */
    private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();
    /** Component changes over the item's defaults; an empty Optional marks a removed default. */
    private final Map<class_9331<?>, Optional<Object>> changes = new LinkedHashMap<>();

    private class_1799(Void unused) {
        this.item = null;
        this.count = 0;
    }

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1799(class_6880<class_1792> entry, int count) { this(entry.comp_349(), count); }

    // ---- item and count ----
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public boolean method_7960() { // isEmpty
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }
    public boolean method_31574(class_1792 other) { return method_7909() == other; } // isOf
    public boolean method_31573(class_6862<class_1792> tag) { return tag.contains(method_7909()); } // isIn
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int count) { if (this != field_8037) this.count = count; } // setCount
    public void method_7933(int amount) { method_7939(count + amount); } // increment
    public void method_7934(int amount) { method_7933(-amount); } // decrement
    public int method_7914() { return method_7909().maxCount; } // getMaxCount
    public boolean method_7946() { return method_7914() > 1 && (!method_7963() || !method_7986()); } // isStackable

    public class_1799 method_7971(int amount) { // split
        int n = Math.min(amount, method_7947());
        class_1799 part = method_46651(n);
        method_7934(n);
        return part;
    }

    public class_1799 method_7972() { return method_46651(method_7947()); } // copy

    public class_1799 method_46651(int count) { // copyWithCount
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        copy.changes.putAll(changes);
        return copy;
    }

    public static boolean method_7984(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); } // areItemsEqual

    public static boolean method_31577(class_1799 a, class_1799 b) { // areItemsAndComponentsEqual
        if (a.method_7909() != b.method_7909()) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return a.damage == b.damage && a.enchantments.equals(b.enchantments) && a.effective().equals(b.effective());
    }

    public static boolean method_7973(class_1799 a, class_1799 b) { // areEqual
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    // ---- use (delegated to the item) ----
    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) { return method_7909().method_7836(world, user, hand); } // use
    /**
     * Unlike Minecraft, this makes no adventure-mode can-place-on check and counts no used-item
     * statistic.
     */
    public class_1269 method_7981(class_1838 context) { return method_7909().method_7884(context); } // useOnBlock
    public class_1799 method_7910(class_1937 world, class_1309 user) { return method_7909().method_7861(this, world, user); } // finishUsing
    public int method_7935(class_1309 user) { return method_7909().method_7881(this, user); } // getMaxUseTime
    public class_1839 method_7976() { return method_7909().method_7853(this); } // getUseAction
    public void method_7930(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().method_7840(this, world, user, remainingUseTicks); } // onStoppedUsing
    public void method_7949(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().method_7852(world, user, this, remainingUseTicks); } // usageTick
    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) { // inventoryTick
        if (!method_7960()) method_7909().method_7888(this, world, entity, slot, selected);
    }
    /**
     * The amount is ignored, while Minecraft also adds it to the player's crafted statistic for
     * the item.
     */
    public void method_7982(class_1937 world, class_1657 player, int amount) { method_7909().method_54465(this, world, player); } // onCraftByPlayer
    public class_2561 method_7964() { return method_7909().method_7848(); } // getName
    public String method_7922() { return method_7909().method_7876(); } // getTranslationKey

    // ---- damage ----
    public int method_7936() { return method_7960() ? 0 : item.maxDamage; } // getMaxDamage
    public boolean method_7963() { return method_7936() > 0; } // isDamageable
    public int method_7919() { return damage; } // getDamage
    public void method_7974(int damage) { this.damage = Math.max(0, Math.min(damage, method_7936())); } // setDamage
    public boolean method_7986() { return method_7963() && damage > 0; } // isDamaged

    /** Adds wear; creative players cause none. At max damage one item of the stack breaks and the callback gets the item. */
    public void method_7956(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback) { // damage
        // Unlike Minecraft, enchantments such as Unbreaking do not change the amount, and no
        // durability-changed advancement trigger fires. A negative amount is ignored instead of
        // applied.
        if (!method_7963()) return;
        if (player != null && player.method_7337()) return;
        if (amount <= 0) return;
        int next = damage + amount;
        method_7974(next);
        if (next >= method_7936()) {
            class_1792 broken = method_7909();
            method_7934(1);
            breakCallback.accept(broken);
        }
    }

    // ---- enchantments ----
    public void method_7978(class_6880<class_1887> enchantment, int level) { // addEnchantment
        if (level > 0) enchantments.merge(enchantment, Math.min(level, 255), Math::max);
    }
    public boolean method_7942() { return !enchantments.isEmpty(); } // hasEnchantments
    /** Host-side: the enchantments on this stack with their levels. */
    public Map<class_6880<class_1887>, Integer> hostEnchantments() { return Collections.unmodifiableMap(enchantments); }
    /** Host-side: the level of an enchantment given by key, 0 when absent. */
    public int hostEnchantmentLevel(class_5321<class_1887> key) {
        for (var e : enchantments.entrySet()) if (e.getKey().method_40225(key)) return e.getValue();
        return 0;
    }

    // ---- components ----
    private Map<class_9331<?>, Object> effective() {
        Map<class_9331<?>, Object> map = new LinkedHashMap<>(method_7960() ? Map.of() : item.components);
        changes.forEach((type, value) -> { if (value.isPresent()) map.put(type, value.get()); else map.remove(type); });
        return map;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { // get
        Optional<Object> change = changes.get(type);
        if (change != null) return (T) change.orElse(null);
        return method_7960() ? null : (T) item.components.get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) { // getOrDefault
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    public boolean method_57826(class_9331<?> type) { return method_57824(type) != null; } // contains

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { // set
        // Minecraft drops the change when the value equals the item's default, but here every set
        // is kept as a change and later written by encode.
        if (this == field_8037) return null;
        T old = (T) method_57824((class_9331<?>) type);
        changes.put(type, Optional.ofNullable(value));
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) { // remove
        // Minecraft records a removal only when the item has a default for the type, but this
        // always does, and encode writes it as a "!" key.
        if (this == field_8037) return null;
        T old = method_57824(type);
        changes.put(type, Optional.empty());
        return old;
    }

    public class_9323 method_57353() { return mapOf(effective()); } // getComponents

    /** A component map holding the given values. */
    static class_9323 mapOf(Map<class_9331<?>, Object> values) {
        class_9323.class_9324 builder = class_9323.method_57827();
        values.forEach((type, value) -> addTo(builder, type, value));
        return builder.method_57838();
    }

    @SuppressWarnings("unchecked")
    private static <T> void addTo(class_9323.class_9324 builder, class_9331<T> type, Object value) {
        builder.method_57840(type, (T) value);
    }

    // ---- NBT ----
    /** {id, count, components: {minecraft:damage, minecraft:custom_data, minecraft:enchantments, ...}}. */
    public class_2520 method_57358(class_7225.class_7874 registries) { // encode
        class_2487 nbt = new class_2487();
        // Here an empty stack gives an empty compound. Minecraft's encode throws on an empty
        // stack, and only encodeAllowEmpty returns an empty compound.
        if (method_7960()) return nbt;
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        class_2487 components = new class_2487();
        if (damage > 0) components.method_10569("minecraft:damage", damage);
        if (!enchantments.isEmpty()) {
            class_2487 levels = new class_2487();
            enchantments.forEach((entry, level) -> entry.method_40230()
                    .ifPresent(key -> levels.method_10569(key.method_29177().toString(), level)));
            class_2487 ench = new class_2487();
            ench.method_10566("levels", levels);
            components.method_10566("minecraft:enchantments", ench);
        }
        changes.forEach((type, value) -> {
            class_2960 typeId = class_7923.field_49658.method_10221(type);
            if (typeId == null) return;
            if (value.isEmpty()) { components.method_10566("!" + typeId, new class_2487()); return; }
            class_2520 encoded = encodeValue(type, value.get());
            if (encoded != null) components.method_10566(typeId.toString(), encoded);
        });
        if (!components.method_33133()) nbt.method_10566("components", components);
        return nbt;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_2520 encodeValue(class_9331<T> type, Object value) {
        return type.toNbt((T) value);
    }

    /** An empty or unreadable compound, or an unknown item id, gives the empty stack. */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) { // fromNbtOrEmpty
        if (nbt == null || nbt.method_33133()) return field_8037;
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return field_8037;
        class_1792 item = class_7923.field_41178.method_10223(id);
        int count = nbt.method_10545("count") ? nbt.method_10550("count") : 1;
        class_1799 stack = new class_1799(item, count);
        if (stack.method_7960()) return field_8037;
        class_2487 components = nbt.method_10562("components");
        for (String key : components.method_10541()) {
            class_2520 element = components.method_10580(key);
            if (key.equals("minecraft:damage")) {
                stack.method_7974(components.method_10550(key));
            } else if (key.equals("minecraft:enchantments")) {
                readEnchantments(registries, stack, components.method_10562(key).method_10562("levels"));
            } else if (key.startsWith("!")) {
                class_2960 typeId = class_2960.method_12829(key.substring(1));
                class_9331<?> type = typeId == null ? null : class_7923.field_49658.method_10223(typeId);
                if (type != null) stack.changes.put(type, Optional.empty());
            } else {
                class_2960 typeId = class_2960.method_12829(key);
                class_9331<?> type = typeId == null ? null : class_7923.field_49658.method_10223(typeId);
                if (type == null) continue;
                Object value = type.fromNbt(element);
                if (value != null) stack.changes.put(type, Optional.of(value));
            }
        }
        return stack;
    }

    private static void readEnchantments(class_7225.class_7874 registries, class_1799 stack, class_2487 levels) {
        // Enchantments are dropped when the lookup is not a registry manager, whereas Minecraft
        // reads them through any registry lookup.
        if (!(registries instanceof class_5455 manager)) return;
        class_2378<class_1887> registry = manager.method_30530(class_7924.field_41265);
        for (String key : levels.method_10541()) {
            class_2960 id = class_2960.method_12829(key);
            if (id == null) continue;
            registry.method_40264(class_5321.method_29179(class_7924.field_41265, id))
                    .ifPresent(entry -> stack.method_7978(entry, levels.method_10550(key)));
        }
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
