// Stand-in for Minecraft's PotionContentsComponent (component.type.PotionContentsComponent): the potion (and custom color/effects) a stack carries.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378, Optional<Integer> comp_2379, List<class_1293> comp_2380) { // potion, customColor, customEffects
    public static final class_1844 field_49274 = new class_1844(Optional.empty(), Optional.empty(), List.of()); // DEFAULT

    public class_1844(class_6880<class_1842> potion) { this(Optional.of(potion), Optional.empty(), List.of()); }

    public boolean method_57401(class_6880<class_1842> potion) { return comp_2378.isPresent() && comp_2378.get().equals(potion); } // matches

    // Host side: NBT form for saving stacks (potion id and custom color; custom effects are not saved).
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        comp_2378.flatMap(class_6880::method_40230).ifPresent(key -> nbt.method_10582("potion", key.method_29177().toString()));
        comp_2379.ifPresent(color -> nbt.method_10569("custom_color", color));
        return nbt;
    }

    public static class_1844 fromNbt(class_2487 nbt) {
        Optional<class_6880<class_1842>> potion = Optional.empty();
        class_2960 id = nbt.method_10573("potion", 8) ? class_2960.method_12829(nbt.method_10558("potion")) : null;
        if (id != null) potion = class_7923.field_41179.method_40264(class_5321.method_29179(class_7923.field_41179.method_30517(), id)).map(ref -> ref);
        Optional<Integer> color = nbt.method_10573("custom_color", 3) ? Optional.of(nbt.method_10550("custom_color")) : Optional.empty();
        return new class_1844(potion, color, List.of());
    }
}
