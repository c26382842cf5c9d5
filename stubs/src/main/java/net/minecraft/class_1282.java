// Stand-in for Minecraft's DamageSource (entity.damage.DamageSource): a damage type with the direct source entity, the attacker and a position.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_243 position;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) { this(type, source, attacker, null); }
    public class_1282(class_6880<class_8110> type, class_243 position) { this(type, null, null, position); }
    public class_1282(class_6880<class_8110> type, class_1297 attacker) { this(type, attacker, attacker); }
    public class_1282(class_6880<class_8110> type) { this(type, null, null, null); }

    /** The entity that dealt the hit directly (the arrow, or the attacker itself in melee). */
    public class_1297 method_5526() { return source; } // getSource
    /** The entity responsible (the shooter of the arrow). */
    public class_1297 method_5529() { return attacker; } // getAttacker
    public boolean method_60489() { return attacker == source; } // isDirect
    public class_8110 method_48792() { return type.comp_349(); } // getType
    public class_6880<class_8110> method_48793() { return type; } // getTypeRegistryEntry
    public String method_5525() { return type.comp_349().comp_1242(); } // getName
    public float method_5528() { return type.comp_349().exhaustion(); } // getExhaustion

    public boolean method_49708(class_5321<class_8110> key) { return type.method_40225(key); } // isOf

    /** Tags may list the type's key, its entry or the type itself. */
    public boolean method_48789(class_6862<class_8110> tag) { // isIn
        return tag.contains(type) || tag.contains(type.comp_349()) || type.method_40230().map(tag::contains).orElse(false);
    }

    public class_243 method_48791() { return position; } // getStoredPosition

    public class_243 method_5510() { // getPosition
        if (position != null) return position;
        return source != null ? source.method_19538() : null;
    }

    public boolean method_5530() { return attacker instanceof class_1657 player && player.method_7337(); } // isSourceCreativePlayer

    public class_2561 method_5506(class_1309 killed) { // getDeathMessage
        String key = "death.attack." + method_5525();
        // Never names the victim's prime adversary, as Minecraft does under the ".player" key.
        if (attacker == null && source == null) return class_2561.method_43469(key, new Object[]{killed.method_5476()});
        class_1297 who = attacker == null ? source : attacker;
        // Uses ".player" where Minecraft uses the plain key, or ".item" for a named weapon.
        return class_2561.method_43469(key + ".player", new Object[]{killed.method_5476(), who.method_5476()});
    }

    @Override public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
