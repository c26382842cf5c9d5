// Stand-in for Minecraft's DamageSources (entity.damage.DamageSources): makes damage sources of the vanilla types.
package net.minecraft;

public class class_8109 {
    /**
     * Takes no registry manager, unlike Minecraft's DamageSources, which reads damage types from
     * the dynamic registries; here they come from a static map.
     */
    public class_8109() { }

    private static class_6880<class_8110> entry(class_5321<class_8110> key) {
        class_6880<class_8110> entry = class_8111.hostTypes.get(key);
        if (entry == null) throw new IllegalArgumentException("Unknown damage type " + key);
        return entry;
    }

    public final class_1282 method_48795(class_5321<class_8110> key) { return new class_1282(entry(key)); } // create
    public final class_1282 method_48796(class_5321<class_8110> key, class_1297 attacker) { return new class_1282(entry(key), attacker); } // create
    public final class_1282 method_48797(class_5321<class_8110> key, class_1297 source, class_1297 attacker) { return new class_1282(entry(key), source, attacker); } // create

    /**
     * Each call builds a new source, while Minecraft's DamageSources builds these attacker-less
     * sources once and returns the same instance each time.
     */
    public class_1282 method_48794() { return method_48795(class_8111.field_42335); } // inFire
    public class_1282 method_59917() { return method_48795(class_8111.field_51566); } // campfire
    public class_1282 method_48809() { return method_48795(class_8111.field_42336); } // lightningBolt
    public class_1282 method_48813() { return method_48795(class_8111.field_42337); } // onFire
    public class_1282 method_48817() { return method_48795(class_8111.field_42338); } // lava
    public class_1282 method_48820() { return method_48795(class_8111.field_42339); } // hotFloor
    public class_1282 method_48822() { return method_48795(class_8111.field_42340); } // inWall
    public class_1282 method_48823() { return method_48795(class_8111.field_42341); } // cramming
    public class_1282 method_48824() { return method_48795(class_8111.field_42342); } // drown
    public class_1282 method_48825() { return method_48795(class_8111.field_42343); } // starve
    public class_1282 method_48826() { return method_48795(class_8111.field_42344); } // cactus
    public class_1282 method_48827() { return method_48795(class_8111.field_42345); } // fall
    public class_1282 method_48828() { return method_48795(class_8111.field_42346); } // flyIntoWall
    public class_1282 method_48829() { return method_48795(class_8111.field_42347); } // outOfWorld
    public class_1282 method_48830() { return method_48795(class_8111.field_42348); } // generic
    public class_1282 method_51847() { return method_48795(class_8111.field_44869); } // genericKill
    public class_1282 method_48831() { return method_48795(class_8111.field_42349); } // magic
    public class_1282 method_48832() { return method_48795(class_8111.field_42350); } // wither
    public class_1282 method_48833() { return method_48795(class_8111.field_42351); } // dragonBreath
    public class_1282 method_48836() { return method_48795(class_8111.field_42354); } // freeze
    public class_1282 method_51846() { return method_48795(class_8111.field_44868); } // outsideBorder

    public class_1282 method_48801(class_1309 attacker) { return method_48796(class_8111.field_42359, attacker); } // sting
    public class_1282 method_48812(class_1309 attacker) { return method_48796(class_8111.field_42360, attacker); } // mobAttack
    public class_1282 method_48816(class_1309 attacker) { return method_48796(class_8111.field_42319, attacker); } // mobAttackNoAggro
    public class_1282 method_48802(class_1657 attacker) { return method_48796(class_8111.field_42320, attacker); } // playerAttack
    public class_1282 method_48803(class_1665 source, class_1297 attacker) { return method_48797(class_8111.field_42321, source, attacker); } // arrow
    public class_1282 method_48811(class_1297 source, class_1297 attacker) { return method_48797(class_8111.field_42328, source, attacker); } // thrown
    public class_1282 method_48815(class_1297 source, class_1297 attacker) { return method_48797(class_8111.field_42329, source, attacker); } // indirectMagic
    public class_1282 method_48818(class_1297 attacker) { return method_48796(class_8111.field_42330, attacker); } // thorns
    public class_1282 method_48800(class_1297 source, class_1309 attacker) { return method_48797(class_8111.field_42323, source, attacker); } // mobProjectile
    public class_1282 method_48821(class_1297 attacker) { return method_48796(class_8111.field_42333, attacker); } // sonicBoom
    public class_1282 method_55648(class_1297 source, class_1309 attacker) { return method_48797(class_8111.field_47737, source, attacker); } // windCharge
    public class_1282 method_48819(class_1297 source, class_1297 attacker) { // explosion
        return method_48797(attacker != null && source != null ? class_8111.field_42332 : class_8111.field_42331, source, attacker);
    }
    /** Fireball damage; a fireball without an owner counts as unattributed (onFire message). */
    public class_1282 hostFireball(class_1297 fireball, class_1297 attacker) {
        return attacker == null ? method_48797(class_8111.field_42326, fireball, fireball) : method_48797(class_8111.field_42325, fireball, attacker);
    }
}
