// Stand-in for Minecraft's WardenEntity (entity.mob.WardenEntity): a warden: anger at suspects, an attack target held in its brain.
package net.minecraft;

public class class_7260 extends class_1588 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(true); } // initGoals

    private final java.util.Map<class_1297, Integer> suspects = new java.util.LinkedHashMap<>();

    /** A living, attackable entity in the same world that is not a warden, creative/spectator player or teammate. */
    public boolean method_42206(class_1297 entity) { // isValidTarget
        if (!(entity instanceof class_1309 living)) return false;
        return method_37908() == entity.method_37908() && !(entity instanceof class_1657 p && (p.method_7325() || p.method_7337()))
                && !method_5722(entity) && living.method_5864() != class_1299.field_38095 && !living.method_5655()
                && !living.method_29504() && method_37908().method_8621().method_11952(living.method_24515());
    }

    /** Host-side: raises anger at a suspect (vanilla increaseAngerAt). */
    public void hostIncreaseAngerAt(class_1297 entity, int amount) {
        if (method_42206(entity)) suspects.merge(entity, amount, (a, b) -> Math.min(150, a + b));
    }

    public int hostAngerAt(class_1297 entity) { return suspects.getOrDefault(entity, 0); }

    public void method_42211(class_1297 entity) { suspects.remove(entity); } // removeSuspect

    /** The attack target lives in the brain's ATTACK_TARGET memory. */
    public void method_43274(class_1309 target) { // updateAttackTarget
        method_18868().method_18878(class_4140.field_22355, target);
        super.method_5980(target);
    }

    @Override
    public class_1309 method_5968() { // getTarget
        return method_18868().method_18904(class_4140.field_22355).orElse(super.method_5968());
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        suspects.keySet().removeIf(e -> e.method_31481() || !e.method_5805());
    }
}
