// Stand-in for Minecraft's FleeEntityGoal (entity.ai.goal.FleeEntityGoal): runs away from the nearest entity of a type that comes too close.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1338<T extends class_1309> extends class_1352 {
    protected final class_1314 field_6391; // mob
    protected T field_6390; // targetEntity
    protected final float field_6386; // fleeDistance
    private final double field_6395; // fastSpeed
    private final double field_6385; // slowSpeed
    protected final Class<T> field_6392; // classToFleeFrom
    protected final Predicate<class_1309> field_6393; // extraInclusionSelector

    public class_1338(class_1314 mob, Class<T> fleeFromType, float distance, double slowSpeed, double fastSpeed) {
        this(mob, fleeFromType, distance, slowSpeed, fastSpeed, e -> true);
    }

    public class_1338(class_1314 mob, Class<T> fleeFromType, float distance, double slowSpeed, double fastSpeed, Predicate<class_1309> inclusionSelector) {
        this.field_6391 = mob;
        this.field_6392 = fleeFromType;
        this.field_6386 = distance;
        this.field_6385 = slowSpeed;
        this.field_6395 = fastSpeed;
        this.field_6393 = inclusionSelector;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() { // canStart
        field_6390 = field_6391.method_37908().method_8390(field_6392, field_6391.method_5829().method_1009(field_6386, 3.0, field_6386),
                e -> e.method_5805() && field_6393.test(e) && field_6391.method_5985().method_6369(e))
                .stream().min(Comparator.comparingDouble(field_6391::method_5858)).orElse(null);
        // Minecraft also picks a random escape spot and starts only when a path there exists and
        // that spot is no nearer the threat; this stub starts whenever a threat is found, and
        // start just runs straight away from it by the flee distance.
        return field_6390 != null;
    }

    @Override public boolean method_6266() { return !field_6391.method_5942().method_6357(); } // shouldContinue

    @Override
    public void method_6269() { // start
        class_243 away = field_6391.method_19538().method_1020(field_6390.method_19538());
        class_243 dir = away.method_1027() < 1.0E-4 ? new class_243(1, 0, 0) : new class_243(away.field_1352, 0, away.field_1350).method_1029();
        class_243 to = field_6391.method_19538().method_1019(dir.method_1021(field_6386));
        field_6391.method_5942().method_6337(to.field_1352, to.field_1351, to.field_1350, field_6385);
    }

    @Override public void method_6270() { field_6390 = null; } // stop

    @Override
    public void method_6268() { // tick
        if (field_6390 != null) field_6391.method_5942().method_6344(field_6391.method_5858(field_6390) < 49.0 ? field_6395 : field_6385);
    }
}
