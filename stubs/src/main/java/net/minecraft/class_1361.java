// Stand-in for Minecraft's LookAtEntityGoal (entity.ai.goal.LookAtEntityGoal): now and then looks at the nearest entity of a type within range.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 field_6486; // mob
    protected class_1297 field_6484; // target
    protected final float field_6482; // range
    private int field_6483; // lookTime
    protected final float field_6481; // chance
    private final boolean field_33761; // lookForward
    protected final Class<? extends class_1309> field_6485; // targetType

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) { this(mob, targetType, range, 0.02F); }
    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) { this(mob, targetType, range, chance, false); }

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance, boolean lookForward) {
        this.field_6486 = mob;
        this.field_6485 = targetType;
        this.field_6482 = range;
        this.field_6481 = chance;
        this.field_33761 = lookForward;
        method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() { // canStart
        if (field_6486.method_59922().method_43057() >= field_6481) return false;
        if (field_6486.method_5968() != null) field_6484 = field_6486.method_5968();
        else field_6484 = field_6486.method_37908().method_8390(field_6485, field_6486.method_5829().method_1009(field_6482, 3.0, field_6482),
                        e -> e != field_6486 && e.method_5805() && !(e instanceof class_1657 p && p.method_7325()) && field_6486.method_5858(e) <= field_6482 * field_6482)
                .stream().min(Comparator.comparingDouble(field_6486::method_5858)).orElse(null);
        return field_6484 != null;
    }

    @Override
    public boolean method_6266() { // shouldContinue
        if (!field_6484.method_5805()) return false;
        return field_6486.method_5858(field_6484) <= field_6482 * field_6482 && field_6483 > 0;
    }

    @Override public void method_6269() { field_6483 = 40 + field_6486.method_59922().method_43048(40); } // start
    @Override public void method_6270() { field_6484 = null; } // stop
    @Override public boolean method_38846() { return true; } // shouldRunEveryTick

    @Override
    public void method_6268() { // tick
        if (!field_6484.method_5805()) return;
        double y = field_33761 ? field_6486.method_23320() : field_6484.method_23320();
        field_6486.method_5988().method_20248(field_6484.method_23317(), y, field_6484.method_23321());
        field_6483--;
    }
}
