// Stand-in for Minecraft's Item (item.Item): an item type with its settings (max count, max damage, rarity, attribute modifiers, default components) and default use behaviour.
package net.minecraft;

import java.util.*;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>(); // BLOCK_ITEMS
    protected static final class_2960 field_8006 = class_2960.method_60656("base_attack_damage"); // BASE_ATTACK_DAMAGE_MODIFIER_ID
    protected static final class_2960 field_8001 = class_2960.method_60656("base_attack_speed"); // BASE_ATTACK_SPEED_MODIFIER_ID

    final int maxCount;
    final int maxDamage;
    final class_1814 rarity;
    final class_9285 attributeModifiers;
    final Map<class_9331<?>, Object> components;
    final class_1792 recipeRemainder;

    public class_1792(class_1792.class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.rarity = settings.rarity;
        this.attributeModifiers = settings.attributeModifiers;
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
        this.recipeRemainder = settings.recipeRemainder;
    }

    @Override public class_1792 method_8389() { return this; } // asItem

    public int method_7882() { return maxCount; } // getMaxCount
    public class_1814 hostRarity() { return rarity; } // null: common
    public int hostMaxDamage() { return maxDamage; }
    public class_9285 method_7844() { return attributeModifiers; } // getAttributeModifiers
    public class_1792 method_7858() { return recipeRemainder; } // getRecipeRemainder
    public boolean method_7857() { return recipeRemainder != null; } // hasRecipeRemainder

    /**
     * In Minecraft, max count, max damage, rarity and attribute modifiers are default components
     * of the item. Here they live in fields, so this map holds only what was set through the
     * settings' component or food methods.
     */
    public class_9323 method_57347() { return class_1799.mapOf(components); } // getComponents

    public static class_1792 method_7867(class_2248 block) { return field_8003.getOrDefault(block, class_1802.field_8162); } // fromBlock

    public class_1799 method_7854() { return new class_1799(this); } // getDefaultStack

    public String method_7876() { // getTranslationKey
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); } // getName

    /** Right click in the air: food starts being eaten when the user may eat it (hungry, creative or always-edible), anything else passes. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
        class_1799 stack = user.method_5998(hand);
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food == null) return class_1271.method_22430(stack);
        if (food.comp_2493() || user.method_7337() || user.method_7344().method_7587()) {
            user.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22431(stack);
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // useOnBlock

    /** When the use time runs out: food is eaten, anything else stays as it is. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { // finishUsing
        class_4174 food = stack.method_57824(class_9334.field_50075);
        return food != null ? user.method_18866(world, stack, food) : stack;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {} // onStoppedUsing

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {} // usageTick

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {} // inventoryTick

    public int method_7881(class_1799 stack, class_1309 user) { // getMaxUseTime
        class_4174 food = stack.method_57824(class_9334.field_50075);
        return food != null ? food.method_58399() : 0;
    }

    public class_1839 method_7853(class_1799 stack) { // getUseAction
        return stack.method_57824(class_9334.field_50075) != null ? class_1839.field_8950 : class_1839.field_8952;
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {} // appendTooltip

    public void method_54465(class_1799 stack, class_1937 world, class_1657 player) { method_7843(stack, world); } // onCraftByPlayer

    public void method_7843(class_1799 stack, class_1937 world) {} // onCraft

    @Override public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage = 0;
        class_1814 rarity;
        class_9285 attributeModifiers;
        class_1792 recipeRemainder;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1792.class_1793 method_7889(int maxCount) { // maxCount
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxCount = maxCount;
            return this;
        }

        public class_1792.class_1793 method_7895(int maxDamage) { // maxDamage
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1792.class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; } // rarity
        public class_1792.class_1793 method_57348(class_9285 modifiers) { this.attributeModifiers = modifiers; return this; } // attributeModifiers

        public <T> class_1792.class_1793 method_57349(class_9331<T> type, T value) { // component
            if (value == null) components.remove(type); else components.put(type, value);
            return this;
        }

        public class_1792.class_1793 method_7896(class_1792 remainder) { this.recipeRemainder = remainder; return this; } // recipeRemainder

        public class_1792.class_1793 method_19265(class_4174 food) { return method_57349(class_9334.field_50075, food); } // food
    }

    // Stand-in for Item.TooltipContext: what a tooltip is built against (nothing here).
    public static interface class_9635 {
        /**
         * Unlike Minecraft's TooltipContext, this default offers no registry lookup, update tick
         * rate or map state.
         */
        class_9635 field_51353 = new class_9635() {}; // DEFAULT
    }
}
