// Stand-in for Minecraft's DamageTypes (entity.damage.DamageTypes): the vanilla damage type keys, with the host's table of their types.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public interface class_8111 {
    /** Host-side: the key of the damage type registry (vanilla RegistryKeys.DAMAGE_TYPE). */
    class_5321<class_2378<class_8110>> hostRegistryKey = class_5321.method_29180(class_2960.method_60656("damage_type"));
    /** Host-side: every vanilla damage type by key, as the data pack defines it. */
    Map<class_5321<class_8110>, class_6880<class_8110>> hostTypes = new LinkedHashMap<>();

    class_5321<class_8110> field_42319 = Host.register("mob_attack_no_aggro", "mob", 0.1F); // MOB_ATTACK_NO_AGGRO
    class_5321<class_8110> field_42320 = Host.register("player_attack", "player", 0.1F); // PLAYER_ATTACK
    class_5321<class_8110> field_42321 = Host.register("arrow", "arrow", 0.1F); // ARROW
    class_5321<class_8110> field_42322 = Host.register("trident", "trident", 0.1F); // TRIDENT
    class_5321<class_8110> field_42323 = Host.register("mob_projectile", "mob", 0.1F); // MOB_PROJECTILE
    class_5321<class_8110> field_42324 = Host.register("fireworks", "fireworks", 0.1F); // FIREWORKS
    class_5321<class_8110> field_42325 = Host.register("fireball", "fireball", 0.1F); // FIREBALL
    class_5321<class_8110> field_42326 = Host.register("unattributed_fireball", "onFire", 0.1F); // UNATTRIBUTED_FIREBALL
    class_5321<class_8110> field_42327 = Host.register("wither_skull", "witherSkull", 0.1F); // WITHER_SKULL
    class_5321<class_8110> field_42328 = Host.register("thrown", "thrown", 0.1F); // THROWN
    class_5321<class_8110> field_42329 = Host.register("indirect_magic", "indirectMagic", 0.0F); // INDIRECT_MAGIC
    class_5321<class_8110> field_42330 = Host.register("thorns", "thorns", 0.1F); // THORNS
    class_5321<class_8110> field_42331 = Host.register("explosion", "explosion", 0.1F); // EXPLOSION
    class_5321<class_8110> field_42332 = Host.register("player_explosion", "explosion.player", 0.1F); // PLAYER_EXPLOSION
    class_5321<class_8110> field_42333 = Host.register("sonic_boom", "sonic_boom", 0.0F); // SONIC_BOOM
    class_5321<class_8110> field_42334 = Host.register("bad_respawn_point", "badRespawnPoint", 0.1F); // BAD_RESPAWN_POINT
    class_5321<class_8110> field_42335 = Host.register("in_fire", "inFire", 0.1F); // IN_FIRE
    class_5321<class_8110> field_42336 = Host.register("lightning_bolt", "lightningBolt", 0.1F); // LIGHTNING_BOLT
    class_5321<class_8110> field_42337 = Host.register("on_fire", "onFire", 0.0F); // ON_FIRE
    class_5321<class_8110> field_42338 = Host.register("lava", "lava", 0.1F); // LAVA
    class_5321<class_8110> field_42339 = Host.register("hot_floor", "hotFloor", 0.1F); // HOT_FLOOR
    class_5321<class_8110> field_42340 = Host.register("in_wall", "inWall", 0.0F); // IN_WALL
    class_5321<class_8110> field_42341 = Host.register("cramming", "cramming", 0.0F); // CRAMMING
    class_5321<class_8110> field_42342 = Host.register("drown", "drown", 0.0F); // DROWN
    class_5321<class_8110> field_42343 = Host.register("starve", "starve", 0.0F); // STARVE
    class_5321<class_8110> field_42344 = Host.register("cactus", "cactus", 0.1F); // CACTUS
    class_5321<class_8110> field_42345 = Host.register("fall", "fall", 0.0F); // FALL
    class_5321<class_8110> field_42346 = Host.register("fly_into_wall", "flyIntoWall", 0.0F); // FLY_INTO_WALL
    class_5321<class_8110> field_42347 = Host.register("out_of_world", "outOfWorld", 0.0F); // OUT_OF_WORLD
    class_5321<class_8110> field_42348 = Host.register("generic", "generic", 0.0F); // GENERIC
    class_5321<class_8110> field_42349 = Host.register("magic", "magic", 0.0F); // MAGIC
    class_5321<class_8110> field_42350 = Host.register("wither", "wither", 0.0F); // WITHER
    class_5321<class_8110> field_42351 = Host.register("dragon_breath", "dragonBreath", 0.0F); // DRAGON_BREATH
    class_5321<class_8110> field_42352 = Host.register("dry_out", "dryout", 0.1F); // DRY_OUT
    class_5321<class_8110> field_42353 = Host.register("sweet_berry_bush", "sweetBerryBush", 0.1F); // SWEET_BERRY_BUSH
    class_5321<class_8110> field_42354 = Host.register("freeze", "freeze", 0.0F); // FREEZE
    class_5321<class_8110> field_42355 = Host.register("stalagmite", "stalagmite", 0.0F); // STALAGMITE
    class_5321<class_8110> field_42356 = Host.register("falling_block", "fallingBlock", 0.1F); // FALLING_BLOCK
    class_5321<class_8110> field_42357 = Host.register("falling_anvil", "anvil", 0.1F); // FALLING_ANVIL
    class_5321<class_8110> field_42358 = Host.register("falling_stalactite", "fallingStalactite", 0.1F); // FALLING_STALACTITE
    class_5321<class_8110> field_42359 = Host.register("sting", "sting", 0.1F); // STING
    class_5321<class_8110> field_42360 = Host.register("mob_attack", "mob", 0.1F); // MOB_ATTACK
    class_5321<class_8110> field_44868 = Host.register("outside_border", "outsideBorder", 0.0F); // OUTSIDE_BORDER
    class_5321<class_8110> field_44869 = Host.register("generic_kill", "genericKill", 0.0F); // GENERIC_KILL
    class_5321<class_8110> field_47736 = Host.register("spit", "mob", 0.1F); // SPIT
    class_5321<class_8110> field_47737 = Host.register("wind_charge", "mob", 0.1F); // WIND_CHARGE
    class_5321<class_8110> field_51566 = Host.register("campfire", "inFire", 0.1F); // CAMPFIRE

    /** Host-side: the vanilla damage_type tag minecraft:bypasses_armor. */
    Set<class_5321<class_8110>> hostBypassesArmor = Set.of(field_42337, field_42340, field_42341, field_42342, field_42346, field_42348, field_42350, field_42351, field_42343, field_42345, field_42354, field_42355, field_42349, field_42329, field_42347, field_44869, field_42333, field_44868);
    /** Host-side: the vanilla damage_type tag minecraft:bypasses_invulnerability. */
    Set<class_5321<class_8110>> hostBypassesInvulnerability = Set.of(field_42347, field_44869);
    /** Host-side: the vanilla damage_type tag minecraft:is_fire. */
    Set<class_5321<class_8110>> hostIsFire = Set.of(field_42335, field_51566, field_42337, field_42338, field_42339, field_42326, field_42325);

    final class Host {
        private Host() { }

        /**
         * Vanilla DamageTypes only creates the registry key, and the DamageType values are loaded
         * from data packs into each world's dynamic registry, where a data pack can change them.
         * Here each key also gets a fixed type, holding only a message id and exhaustion, put into
         * the shared hostTypes map when the interface loads, so every world sees the same values.
         */
        private static class_5321<class_8110> register(String id, String msgId, float exhaustion) {
            class_5321<class_8110> key = class_5321.method_29179(hostRegistryKey, class_2960.method_60656(id));
            hostTypes.put(key, new class_6880.class_6883<>(key, new class_8110(msgId, exhaustion)));
            return key;
        }
    }
}
