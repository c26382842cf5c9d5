/*
 * Registers three entity types in class_7923.field_41177 under DestinyMod.id names. Because they
 * are static fields, the registrations run when the class is first initialized, which the call to
 * register() triggers if nothing touched the class earlier. register() then adds default
 * attributes for the dragon and the player body only; DEATH_BOLT gets none.
 */
package com.dalnenex.fabric.sculk;

import com.dalnenex.DestinyMod;
import com.dalnenex.fabric.entity.DeathBoltEntity;
import com.dalnenex.sculk.SculkDragonEntity;
import com.dalnenex.sculk.SculkPlayerEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** Registers the sculk entity types and their default attributes. */
public final class SculkEntities {
    /**
     * A 2.75-block cube, far larger than the other two types.
     */
    public static final class_1299<SculkDragonEntity> SCULK_DRAGON = class_2378.method_10230(
            class_7923.field_41177, DestinyMod.id("sculk_dragon"),
            class_1299.class_1300.<SculkDragonEntity>method_5903(SculkDragonEntity::new, class_1311.field_6294)
                    .method_17687(2.75F, 2.75F)
                    .method_27299(16)
                    .method_27300(1)
                    .method_5905("destiny:sculk_dragon"));

    public static final class_1299<DeathBoltEntity> DEATH_BOLT = class_2378.method_10230(
            class_7923.field_41177, DestinyMod.id("death_bolt"),
            class_1299.class_1300.<DeathBoltEntity>method_5903(
                            (type, world) -> new DeathBoltEntity(type, world), class_1311.field_17715)
                    .method_17687(0.35F, 0.35F)
                    .method_27299(8)
                    .method_27300(1)
                    .method_5905("destiny:death_bolt"));

    /**
     * Sized 0.6 by 1.8. SculkEvents places this body at a dead player's position, with that
     * player's skin, inventory and character type.
     */
    public static final class_1299<SculkPlayerEntity> SCULK_PLAYER = class_2378.method_10230(
            class_7923.field_41177, DestinyMod.id("sculk_player"),
            class_1299.class_1300.<SculkPlayerEntity>method_5903(SculkPlayerEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.8F)
                    .method_55687(1.62F)
                    .method_27299(8)
                    .method_5905("destiny:sculk_player"));

    private SculkEntities() {
    }

    public static void register() {
        FabricDefaultAttributeRegistry.register(SCULK_DRAGON, SculkDragonEntity.attributes());
        FabricDefaultAttributeRegistry.register(SCULK_PLAYER, SculkPlayerEntity.attributes());
    }
}
