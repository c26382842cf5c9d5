// Stand-in for Minecraft's LocationCheckLootCondition (loot.condition.LocationCheckLootCondition): passes when the location predicate holds.
package net.minecraft;

import java.util.Optional;

public record class_205(Optional<class_2090> predicate, class_2338 offset) implements class_5341 {
    public static class_5341.class_210 method_884(class_2090.class_2091 predicateBuilder) { // builder
        return () -> new class_205(Optional.of(predicateBuilder.method_9023()), new class_2338(0, 0, 0));
    }

    /**
     * The offset is ignored here; Minecraft applies it to the origin.
     */
    @Override public boolean test(class_47 context) {
        return predicate.isEmpty() || predicate.get().hostTest(context.hostWorldKey());
    }
}
