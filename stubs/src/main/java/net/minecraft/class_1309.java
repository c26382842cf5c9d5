// Stand-in for Minecraft's LivingEntity (entity.LivingEntity): health, damage with Fabric's events, death and totems, effects, attributes, equipment, item use and walking movement.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/**
 * Imitates Minecraft's LivingEntity. Damage runs Fabric's ALLOW_DAMAGE, ALLOW_DEATH and
 * AFTER_DAMAGE events around vanilla's armor, resistance and absorption math. Status effects,
 * equipment, item use and movement are kept in plain fields of this class.
 */
public abstract class class_1309 extends class_1297 implements class_9460 {
    private final class_5131 attributes;
    private final Map<class_6880<class_1291>, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final class_4095 brain = new class_4095();
    private float health;
    private float absorptionAmount;
    protected boolean field_6272; // dead
    protected float field_6253; // lastDamageTaken
    private class_1282 lastDamageSource;
    private long lastDamageTime;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1309 attacking;
    private int lastAttackTime;
    protected class_1657 field_6258; // attackingPlayer
    protected int field_6238; // playerHitTimer
    private boolean fallFlying;
    private int fallFlyingTicks;
    private class_1268 activeHand = class_1268.field_5808;
    protected class_1799 field_6277 = class_1799.field_8037; // activeItemStack
    protected int field_6222; // itemUseTimeLeft
    private float movementSpeed;
    private int jumpingCooldown;
    protected boolean field_6282; // jumping
    public boolean field_6252; // handSwinging
    public class_1268 field_6266; // preferredHand
    public int field_6235; // hurtTime
    public int field_6254; // maxHurtTime
    public float field_6212; // sidewaysSpeed
    public float field_6227; // upwardSpeed
    public int field_6213; // deathTime
    public float field_6241; // headYaw
    public float field_6250; // forwardSpeed
    public float field_6259; // prevHeadYaw
    public float field_6283; // bodyYaw
    public float field_6220; // prevBodyYaw

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.attributes = new class_5131(class_5135.method_26873(type));
        this.health = method_6063();
        this.field_6241 = method_36454();
        this.field_6283 = method_36454();
    }

    public static class_5132.class_5133 method_26827() { // createLivingAttributes
        // Registers only these five attributes, while vanilla's builder registers more, such as
        // jump strength, scale, gravity and safe fall distance in recent versions.
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    /**
     * Registers no tracked data, unlike vanilla, which registers the living flags, health and
     * effect values here, so none of them is synced through the data tracker.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) { } // initDataTracker

    // ---- attributes ----
    public class_5131 method_6127() { return attributes; } // getAttributes
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.method_45329(attribute); } // getAttributeInstance
    public double method_45325(class_6880<class_1320> attribute) { return attributes.method_26852(attribute); } // getAttributeValue
    public double method_45326(class_6880<class_1320> attribute) { return attributes.method_26856(attribute); } // getAttributeBaseValue
    public int method_6096() { return (int) Math.floor(attributes.method_45331(class_5134.field_23724) ? method_45325(class_5134.field_23724) : 0.0); } // getArmor

    public float method_6029() { return movementSpeed; } // getMovementSpeed
    public void method_6125(float movementSpeed) { this.movementSpeed = movementSpeed; } // setMovementSpeed

    // ---- health ----
    public float method_6032() { return health; } // getHealth
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); } // setHealth
    public float method_6063() { return (float) method_45325(class_5134.field_23716); } // getMaxHealth
    public float method_6067() { return absorptionAmount; } // getAbsorptionAmount
    public void method_6073(float amount) { absorptionAmount = Math.max(0.0F, amount); } // setAbsorptionAmount

    public void method_6025(float amount) { // heal
        float h = method_6032();
        if (h > 0.0F) method_6033(h + amount);
    }

    public boolean method_29504() { return method_6032() <= 0.0F; } // isDead
    @Override public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; } // isAlive
    public boolean method_6109() { return false; } // isBaby

    // ---- damage ----
    /**
     * Vanilla damage with Fabric's events: ALLOW_DAMAGE may cancel; armor, resistance and absorption
     * reduce it; on reaching 0 health ALLOW_DEATH may refuse, then a totem may save, else death.
     * AFTER_DAMAGE reports the amount before and after reductions.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source)) return false;
        if (method_37908().field_9236) return false;
        if (method_29504()) return false;
        if (source.method_48789(class_8103.field_42246) && method_6059(class_1294.field_5918)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float base = amount;
        boolean blocked = false;
        if (amount > 0.0F && method_6061(source)) {
            amount = 0.0F;
            blocked = true;
        }
        boolean full = true;
        float taken;
        if (field_6008 > 10.0F) {
            if (amount <= field_6253) return false;
            taken = applyDamageTaken(source, amount - field_6253);
            field_6253 = amount;
            full = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            taken = applyDamageTaken(source, amount);
            field_6254 = 10;
            field_6235 = 10;
        }
        class_1297 who = source.method_5529();
        if (who instanceof class_1309 living && who != this) method_6015(living);
        if (who instanceof class_1657 player) {
            field_6238 = 100;
            field_6258 = player;
        }
        if (full && !blocked) {
            class_1297 direct = source.method_5526();
            class_243 from = direct != null ? direct.method_19538() : source.method_5510();
            if (from != null && !source.method_49708(class_8111.field_42345)) {
                double dx = from.field_1352 - method_23317(), dz = from.field_1350 - method_23321();
                method_6005(0.4F, dx, dz);
            }
        }
        lastDamageSource = source;
        lastDamageTime = method_37908().method_8510();
        // Fabric's ALLOW_DEATH stands in front of the death check; a refusal leaves the health to the listener.
        if (method_29504() && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            if (!method_6095(source)) method_6078(source);
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, base, taken, blocked);
        return !blocked;
    }

    /** Applies the damage and returns how much health it actually took. */
    private float applyDamageTaken(class_1282 source, float amount) {
        float before = method_6032();
        method_6074(source, amount);
        return before - method_6032();
    }

    /** Reduces by armor and resistance, then absorption; what is left comes off health. */
    protected void method_6074(class_1282 source, float amount) { // applyDamage
        if (method_5679(source)) return;
        amount = method_6132(source, amount);
        amount = method_6036(source, amount);
        float afterAbsorption = Math.max(amount - method_6067(), 0.0F);
        method_6073(method_6067() - (amount - afterAbsorption));
        if (afterAbsorption != 0.0F) {
            if (this instanceof class_1657 player) player.method_7322(source.method_5528());
            method_6033(method_6032() - afterAbsorption);
        }
    }

    /**
     * Worn armor loses no durability here, while vanilla damages the armor pieces in this step
     * before working out the damage left.
     */
    protected float method_6132(class_1282 source, float amount) { // applyArmorToDamage
        if (class_8111.hostBypassesArmor.contains(source.method_48793().method_40230().orElse(null))) return amount;
        float armor = (float) method_6096();
        float toughness = attributes.method_45331(class_5134.field_23725) ? (float) method_45325(class_5134.field_23725) : 0.0F;
        float f = 2.0F + toughness / 4.0F;
        float g = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - g / 25.0F);
    }

    /**
     * Only the resistance effect reduces damage here, while vanilla also subtracts enchantment
     * protection after it.
     */
    protected float method_6036(class_1282 source, float amount) { // modifyAppliedDamage
        if (method_6059(class_1294.field_5907) && !source.method_49708(class_8111.field_42347) && !source.method_49708(class_8111.field_44869)) {
            int i = (method_6112(class_1294.field_5907).method_5578() + 1) * 5;
            amount = Math.max(amount * (25 - i) / 25.0F, 0.0F);
        }
        return amount;
    }

    /** A raised shield (blocking for 5+ ticks) stops hits coming from in front, except ones that bypass shields. */
    public boolean method_6061(class_1282 source) { // blockedByShield
        if (!method_6039() || source.method_49708(class_8111.field_42345) || class_8111.hostBypassesArmor.contains(source.method_48793().method_40230().orElse(null))) return false;
        class_243 from = source.method_5510();
        if (from == null) return false;
        class_243 look = method_5828(1.0F);
        class_243 toSource = from.method_1020(method_19538());
        toSource = new class_243(toSource.field_1352, 0.0, toSource.field_1350).method_1029();
        return toSource.method_1026(look) > 0.0;
    }

    /** Using an item whose use action is BLOCK (a shield) for at least 5 ticks. */
    public boolean method_6039() { // isBlocking
        if (!method_6115() || field_6277.method_7976() != class_1839.field_8949) return false;
        return field_6277.method_7935(this) - field_6222 >= 5;
    }

    public void method_6005(double strength, double x, double z) { // takeKnockback
        if (attributes.method_45331(class_5134.field_23718)) strength *= 1.0 - method_45325(class_5134.field_23718);
        if (strength <= 0.0) return;
        field_6037 = true;
        class_243 v = method_18798();
        double len = Math.sqrt(x * x + z * z);
        // With a zero horizontal direction this returns before velocity is touched, while vanilla
        // normalizes to a zero push and still halves the horizontal speed.
        if (len < 1.0E-5) return;
        class_243 push = new class_243(x / len * strength, 0, z / len * strength);
        method_18800(v.field_1352 / 2.0 - push.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
                v.field_1350 / 2.0 - push.field_1350);
    }

    /** A totem of undying in either hand saves from death: health 1, effects replaced, the totem used up. */
    public boolean method_6095(class_1282 source) { // tryUseTotem
        if (class_8111.hostBypassesInvulnerability.contains(source.method_48793().method_40230().orElse(null))) return false;
        class_1799 totem = null;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (stack.method_31574(class_1802.field_8288)) {
                totem = stack.method_7972();
                stack.method_7934(1);
                break;
            }
        }
        // No totem animation status is sent and no use statistic is counted, both of which vanilla
        // does when the totem saves the entity.
        if (totem != null) {
            method_6033(1.0F);
            method_6012();
            method_6092(new class_1293(class_1294.field_5924, 900, 1));
            method_6092(new class_1293(class_1294.field_5898, 100, 1));
            method_6092(new class_1293(class_1294.field_5918, 800, 0));
        }
        return totem != null;
    }

    /** Death: drops (loot, equipment, inventory), then Fabric's AFTER_DEATH. */
    public void method_6078(class_1282 source) { // onDeath
        if (method_31481() || field_6272) return;
        field_6272 = true;
        if (method_37908() instanceof class_3218 world) {
            method_16080(world, source);
        }
        method_18380(class_4050.field_18082);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    protected void method_16080(class_3218 world, class_1282 source) { // drop
        boolean causedByPlayer = field_6238 > 0;
        if (world.method_8450().method_8355(class_1928.field_19391)) {
            method_16077(source, causedByPlayer);
            method_6099(world, source, causedByPlayer);
        }
        method_16078();
        method_23883(source.method_5529());
    }

    /** No loot tables for vanilla mobs here: nothing drops. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) { } // dropLoot
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) { } // dropEquipment
    protected void method_16078() { } // dropInventory

    /** Orbs worth the experience it gives, when a player hit it lately (and mob loot is on), or always for some. */
    protected void method_23883(class_1297 attacker) { // dropXp
        if (method_37908() instanceof class_3218 world && (method_6071() || field_6238 > 0 && method_6054() && world.method_8450().method_8355(class_1928.field_19391)))
            class_1303.method_31493(world, method_19538(), method_59923(world, attacker));
    }

    public final int method_59923(class_3218 world, class_1297 attacker) { return method_6110(); } // getXpToDrop (no enchantments here to change it)
    protected int method_6110() { return 0; } // getXpToDrop
    protected boolean method_6054() { return !method_6109(); } // shouldDropXp
    protected boolean method_6071() { return false; } // shouldAlwaysDropXp

    public class_1309 method_6124() { // getPrimeAdversary
        if (field_6258 != null) return field_6258;
        return attacker;
    }

    /** After death: the body stays 20 ticks, then is removed. */
    protected void method_6108() { // updatePostDeath
        field_6213++;
        // Removes the body without the death particle status that vanilla sends to clients just
        // before removal.
        if (field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) method_5650(class_1297.class_5529.field_26998);
    }

    @Override public void method_5768() { method_5643(method_48923().method_51847(), Float.MAX_VALUE); } // kill

    public class_1282 method_6081() { // getRecentDamageSource
        if (method_37908().method_8510() - lastDamageTime > 40L) lastDamageSource = null;
        return lastDamageSource;
    }

    // ---- attacker / attacking ----
    public class_1309 method_6065() { return attacker; } // getAttacker
    public int method_6117() { return lastAttackedTime; } // getLastAttackedTime

    public void method_6015(class_1309 attacker) { // setAttacker
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    public class_1309 method_6052() { return attacking; } // getAttacking
    public int method_6083() { return lastAttackTime; } // getLastAttackTime

    public void method_6114(class_1297 target) { // onAttacking
        attacking = target instanceof class_1309 living ? living : null;
        lastAttackTime = field_6012;
    }

    public void method_29505(class_1657 player) { // setAttacking
        field_6258 = player;
        field_6238 = field_6012;
    }

    /** Hits with the ATTACK_DAMAGE attribute (players' hits count as player attacks). */
    public boolean method_6121(class_1297 target) { // tryAttack
        // Deals an actual hit here, while vanilla LivingEntity.tryAttack only records the target
        // and returns false, leaving the hit to subclasses such as MobEntity.
        float damage = attributes.method_45331(class_5134.field_23721) ? (float) method_45325(class_5134.field_23721) : 0.0F;
        class_1282 source = this instanceof class_1657 player ? method_48923().method_48802(player) : method_48923().method_48812(this);
        boolean hit = target.method_5643(source, damage);
        if (hit) {
            float knockback = attributes.method_45331(class_5134.field_23722) ? (float) method_45325(class_5134.field_23722) : 0.0F;
            if (knockback > 0.0F && target instanceof class_1309 living) {
                living.method_6005(knockback * 0.5F, Math.sin(method_36454() * Math.PI / 180.0), -Math.cos(method_36454() * Math.PI / 180.0));
                method_18799(method_18798().method_1021(0.6));
            }
            method_6114(target);
        }
        return hit;
    }

    /**
     * Refuses only spectators and dead targets, while vanilla refuses players on Peaceful
     * difficulty and asks whether the target can take damage.
     */
    public boolean method_18395(class_1309 target) { return !(target instanceof class_1657 p && p.method_7325()) && target.method_5805(); } // canTarget

    // ---- sight ----
    /** True when nothing solid stands between the eyes (within 128 blocks, same world). */
    public boolean method_6057(class_1297 entity) { // canSee
        if (entity.method_37908() != method_37908()) return false;
        class_243 from = new class_243(method_23317(), method_23320(), method_23321());
        class_243 to = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        if (to.method_1022(from) > 128.0) return false;
        return method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this))
                .method_17783() == class_239.class_240.field_1333;
    }

    // ---- status effects ----
    public Collection<class_1293> method_6026() { return activeStatusEffects.values(); } // getStatusEffects
    public Map<class_6880<class_1291>, class_1293> method_6088() { return activeStatusEffects; } // getActiveStatusEffects
    public boolean method_6059(class_6880<class_1291> effect) { return activeStatusEffects.containsKey(effect); } // hasStatusEffect
    public class_1293 method_6112(class_6880<class_1291> effect) { return activeStatusEffects.get(effect); } // getStatusEffect
    /**
     * Accepts every effect, while vanilla refuses some effects for some entity types by tag.
     */
    public boolean method_6049(class_1293 effect) { return true; } // canHaveStatusEffect

    public final boolean method_6092(class_1293 effect) { return method_37222(effect, null); } // addStatusEffect

    public boolean method_37222(class_1293 effect, class_1297 source) { // addStatusEffect
        if (!method_6049(effect)) return false;
        class_1293 current = activeStatusEffects.get(effect.method_5579());
        if (current == null) {
            activeStatusEffects.put(effect.method_5579(), effect);
            method_6020(effect, source);
            return true;
        }
        if (current.method_5590(effect)) {
            method_6009(current, true, source);
            return true;
        }
        return false;
    }

    protected void method_6020(class_1293 effect, class_1297 source) { // onStatusEffectApplied
        if (!method_37908().field_9236) {
            effect.method_5579().comp_349().method_5555(attributes, effect.method_5578());
            effect.method_5579().comp_349().method_52520(this, effect.method_5578());
        }
    }

    protected void method_6009(class_1293 effect, boolean reapply, class_1297 source) { // onStatusEffectUpgraded
        if (reapply && !method_37908().field_9236) {
            class_1291 type = effect.method_5579().comp_349();
            type.method_5562(attributes);
            type.method_5555(attributes, effect.method_5578());
            type.method_52520(this, effect.method_5578());
        }
    }

    protected void method_6129(class_1293 effect) { // onStatusEffectRemoved
        if (!method_37908().field_9236) {
            effect.method_5579().comp_349().method_5562(attributes);
            effect.method_5579().comp_349().hostOnRemoved(this, effect.method_5578());
        }
        if (method_6032() > method_6063()) method_6033(method_6063());
    }

    public class_1293 method_6111(class_6880<class_1291> effect) { return activeStatusEffects.remove(effect); } // removeStatusEffectInternal

    public boolean method_6016(class_6880<class_1291> effect) { // removeStatusEffect
        class_1293 removed = method_6111(effect);
        if (removed == null) return false;
        method_6129(removed);
        return true;
    }

    public boolean method_6012() { // clearStatusEffects
        if (method_37908().field_9236) return false;
        boolean any = false;
        for (class_1293 effect : List.copyOf(activeStatusEffects.values())) {
            activeStatusEffects.remove(effect.method_5579());
            method_6129(effect);
            any = true;
        }
        return any;
    }

    /** Each effect runs its action when due and counts down; run-out effects are removed. */
    protected void method_6050() { // tickStatusEffects
        if (method_37908().field_9236) return;
        for (class_1293 effect : List.copyOf(activeStatusEffects.values())) {
            if (activeStatusEffects.get(effect.method_5579()) != effect) continue;
            // The empty callback skips what vanilla runs when a hidden effect of the same type
            // takes over, which is re-applying that effect as an upgrade.
            if (!effect.method_5585(this, () -> { })) {
                activeStatusEffects.remove(effect.method_5579());
                method_6129(effect);
            }
        }
    }

    // ---- equipment and hands ----
    @Override public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); } // getEquippedStack
    @Override public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); } // equipStack

    public Iterable<class_1799> method_5661() { // getArmorItems
        return List.of(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172), method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }

    public Iterable<class_1799> method_5877() { return List.of(method_6047(), method_6079()); } // getHandItems

    public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return hand == class_1268.field_5808 ? method_6118(class_1304.field_6173) : method_6118(class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) { // setStackInHand
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); } // getOffHandStack
    public boolean method_24518(class_1792 item) { return method_6047().method_31574(item) || method_6079().method_31574(item); } // isHolding

    public void method_6104(class_1268 hand) { // swingHand
        field_6252 = true;
        field_6266 = hand;
    }

    // ---- item use ----
    public boolean method_6115() { return !field_6277.method_7960() && field_6222 > 0; } // isUsingItem
    public class_1268 method_6058() { return activeHand; } // getActiveHand
    public class_1799 method_6030() { return field_6277; } // getActiveItem
    public int method_6014() { return field_6222; } // getItemUseTimeLeft

    /** Starts using the hand's item for its use time; finishing calls the item's finishUsing. */
    public void method_6019(class_1268 hand) { // setCurrentHand
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        field_6277 = stack;
        field_6222 = stack.method_7935(this);
        activeHand = hand;
    }

    public void method_6021() { // clearActiveItem
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
    }

    public void method_6075() { // stopUsingItem
        if (!field_6277.method_7960()) field_6277.method_7930(method_37908(), this, field_6222);
        method_6021();
    }

    protected void method_6076() { // tickActiveItemStack
        if (!method_6115()) return;
        // Compares stacks by reference and stops through the item's onStoppedUsing, while vanilla
        // compares items only, adopts the hand's current stack and clears without that call on a
        // mismatch.
        if (method_5998(activeHand) != field_6277) {
            method_6075();
            return;
        }
        field_6277.method_7949(method_37908(), this, field_6222);
        if (--field_6222 == 0 && !method_37908().field_9236) method_6040();
    }

    protected void method_6040() { // consumeItem
        class_1268 hand = activeHand;
        if (!field_6277.equals(method_5998(hand))) {
            method_6075();
            return;
        }
        class_1799 result = field_6277.method_7910(method_37908(), this);
        if (result != field_6277) method_6122(hand, result);
        method_6021();
    }

    /** Eating: the food's nutrition goes to players' hunger (see PlayerEntity); the stack shrinks by one. */
    public class_1799 method_18866(class_1937 world, class_1799 stack, class_4174 food) { // eatFood
        // No eating sound or game event here, unlike vanilla, which plays the eat sound before
        // shrinking the stack.
        if (!(this instanceof class_1657 player && player.method_7337())) stack.method_7934(1);
        return stack;
    }

    // ---- flight ----
    public boolean method_6128() { return fallFlying; } // isFallFlying
    /** Host-side: the fall-flying flag (vanilla entity flag 7). */
    protected void hostSetFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
        if (!fallFlying) fallFlyingTicks = 0;
    }

    public int method_6003() { return fallFlyingTicks; } // getFallFlyingTicks

    // ---- sleeping ----
    private class_2338 sleepingPosition;

    public boolean method_6113() { return sleepingPosition != null; } // isSleeping

    /** Lies down on the bed: sleeping pose, placed on it, still. */
    public void method_18403(class_2338 pos) { // sleep
        if (method_5765()) method_5848();
        method_18380(class_4050.field_18078);
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
        sleepingPosition = pos;
        method_18799(class_243.field_1353);
        field_6037 = true;
    }

    /** Gets up, standing above the bed. */
    public void method_18400() { // wakeUp
        if (sleepingPosition != null) method_5814(sleepingPosition.method_10263() + 0.5, sleepingPosition.method_10264() + 1.1, sleepingPosition.method_10260() + 0.5);
        method_18380(class_4050.field_18076);
        sleepingPosition = null;
    }

    // ---- teleport ----
    /** Teleports onto the first solid block at or below the target; fails (and stays) when that spot is blocked. */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) { // teleport
        double oldX = method_23317(), oldY = method_23318(), oldZ = method_23321();
        double targetY = y;
        boolean success = false;
        class_2338 pos = class_2338.method_49637(x, y, z);
        class_1937 world = method_37908();
        if (world.method_22340(pos)) {
            boolean ground = false;
            while (!ground && pos.method_10264() > world.method_31607()) {
                class_2338 below = pos.method_10074();
                if (!world.method_8320(below).method_26220(world, below).method_1110()) ground = true;
                else {
                    targetY--;
                    pos = below;
                }
            }
            if (ground) {
                method_5859(x, targetY, z);
                // Checks block collisions only, while vanilla also rejects a spot containing fluid
                // and sends teleport particles when particleEffects is true, an argument this stub
                // ignores.
                if (world.method_8587(this, method_5829())) success = true;
            }
        }
        if (!success) {
            method_5859(oldX, oldY, oldZ);
            return false;
        }
        if (this instanceof class_1314 mob) mob.method_5942().method_6340();
        return true;
    }

    // ---- brain ----
    public class_4095 method_18868() { return brain; } // getBrain

    // ---- tick and movement ----
    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (!method_37908().field_9236) hostMainHandChanged();
        method_6076();
        if (!method_31481()) method_6007();
        method_6031(field_6283, 0.0F);
        if (fallFlying) fallFlyingTicks++;
        if (method_5854() != null) method_5854().method_24201(this);
        for (class_1297 passenger : method_5685()) method_24201(passenger);
    }

    private class_1792 hostMainHandItem;

    /** Host: as vanilla's equipment changes, the held item's hand modifiers (a weapon's damage) follow what is in the main hand. */
    private void hostMainHandChanged() {
        class_1792 held = method_6047().method_7909();
        if (held == hostMainHandItem) return;
        hostHandModifiers(hostMainHandItem, false);
        hostHandModifiers(held, true);
        hostMainHandItem = held;
    }

    private void hostHandModifiers(class_1792 item, boolean add) {
        if (item == null || item.method_7844() == null) return;
        for (class_9285.class_9287 e : item.method_7844().comp_2393()) {
            class_1324 instance = method_5996(e.comp_2395());
            if (instance == null || !java.util.Set.of(class_9274.field_49216, class_9274.field_49217, class_9274.field_49219).contains(e.comp_2397())) continue;
            if (add) instance.method_26835(e.comp_2396());
            else instance.method_6200(e.comp_2396().id());
        }
    }

    @Override
    public void method_5670() { // baseTick
        field_6220 = field_6283;
        field_6259 = field_6241;
        super.method_5670();
        if (method_5805() && !method_37908().field_9236) {
            if (method_5757()) method_5643(method_48923().method_48822(), 1.0F);
            if (method_5869() && !method_6094() && !method_6059(class_1294.field_5923)) {
                method_5855(method_5669() - 1);
                if (method_5669() == -20) {
                    method_5855(0);
                    method_5643(method_48923().method_48824(), 2.0F);
                }
            } else if (method_5669() < method_5748()) {
                method_5855(Math.min(method_5669() + 4, method_5748()));
            }
        }
        if (method_29504()) method_6108();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0 && !(this instanceof class_3222)) field_6008--;
        if (field_6238 > 0) field_6238--;
        else field_6258 = null;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) method_6015(null);
        if (attacking != null && !attacking.method_5805()) attacking = null;
        method_6050();
    }

    /**
     * Always false here, while vanilla returns true for entity types in its breathe-under-water
     * tag.
     */
    public boolean method_6094() { return false; } // canBreatheInWater

    /** Keeps the body facing where the entity looks (mobs use their body control instead). */
    protected float method_6031(float bodyRotation, float headRotation) { // turnHead
        if (!(this instanceof class_1308)) field_6283 = method_36454();
        return headRotation;
    }

    @Override public float method_5791() { return field_6241; } // getHeadYaw
    @Override public void method_5847(float headYaw) { field_6241 = headYaw; } // setHeadYaw
    @Override public float method_43078() { return field_6283; } // getBodyYaw
    @Override public void method_5636(float bodyYaw) { field_6283 = bodyYaw; } // setBodyYaw

    protected void method_6023() { } // tickNewAi

    protected boolean method_6062() { return method_29504(); } // isImmobile

    public void method_6100(boolean jumping) { field_6282 = jumping; } // setJumping

    public void method_6007() { // tickMovement
        if (jumpingCooldown > 0) jumpingCooldown--;
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0 : v.field_1351, Math.abs(v.field_1350) < 0.003 ? 0 : v.field_1350);
        if (method_6062()) {
            field_6282 = false;
            field_6212 = 0.0F;
            field_6250 = 0.0F;
        } else if (method_6034()) {
            method_6023();
        }
        if (field_6282 && method_24828() && jumpingCooldown == 0) {
            method_6043();
            jumpingCooldown = 10;
        }
        field_6212 *= 0.98F;
        field_6250 *= 0.98F;
        class_243 input = new class_243(field_6212, field_6227, field_6250);
        if (method_5765()) return; // riding: the vehicle places this entity
        if (method_5642() instanceof class_1657 player && method_5805()) method_49483(player, input);
        else method_6091(input);
    }

    protected void method_49483(class_1657 controllingPlayer, class_243 movementInput) { // travelControlled
        class_243 input = method_49482(controllingPlayer, movementInput);
        method_49481(controllingPlayer, input);
        if (method_5787()) {
            method_6125(method_49485(controllingPlayer));
            method_6091(input);
        } else {
            method_29242(false);
            method_18799(class_243.field_1353);
        }
    }

    protected void method_49481(class_1657 controllingPlayer, class_243 movementInput) { } // tickControlled
    protected class_243 method_49482(class_1657 controllingPlayer, class_243 movementInput) { return movementInput; } // getControlledMovementInput
    protected float method_49485(class_1657 controllingPlayer) { return method_6029(); } // getSaddledSpeed

    @Override protected double method_7490() { return 0.08; } // getGravity

    public boolean method_35053() { return false; } // hasNoDrag

    /** Walking, falling and gliding: vanilla's ground friction, air drag, gravity, slow falling (no fall distance) and levitation; a slow glide keeps the fall distance at 1. */
    public void method_6091(class_243 movementInput) { // travel
        if (method_5787()) {
            double g = method_56989();
            boolean falling = method_18798().field_1351 <= 0.0;
            if (falling && method_6059(class_1294.field_5906)) {
                g = Math.min(g, 0.01);
                method_38785();
            }
            if (method_5799() || method_5771()) {
                method_5724(0.02F, movementInput);
                method_5784(class_1313.field_6308, method_18798());
                class_243 v = method_18798().method_1021(method_5771() ? 0.5 : 0.8);
                method_18800(v.field_1352, v.field_1351 - g / 4.0, v.field_1350);
            } else if (fallFlying) {
                method_45318();
                tickGliding(g);
            } else {
                float slipperiness = method_24828() ? 0.6F : 1.0F;
                float friction = method_24828() ? slipperiness * 0.91F : 0.91F;
                class_243 v = method_26318(movementInput, slipperiness);
                double y = v.field_1351;
                class_1293 levitation = method_6112(class_1294.field_5902);
                if (levitation != null) y += (0.05 * (levitation.method_5578() + 1) - v.field_1351) * 0.2;
                else y -= g;
                if (method_35053()) method_18800(v.field_1352, y, v.field_1350);
                else method_18800(v.field_1352 * friction, y * 0.98, v.field_1350 * friction);
            }
        }
        method_29242(false);
    }

    private void tickGliding(double gravity) {
        class_243 v = method_18798();
        class_243 look = method_5720();
        float f = method_36455() * ((float) Math.PI / 180F);
        double d = Math.sqrt(look.field_1352 * look.field_1352 + look.field_1350 * look.field_1350);
        double e = v.method_37267();
        double h = Math.cos(f);
        h = h * h * Math.min(1.0, look.method_1033() / 0.4);
        v = v.method_1031(0.0, gravity * (-1.0 + h * 0.75), 0.0);
        if (v.field_1351 < 0.0 && d > 0.0) {
            double i = v.field_1351 * -0.1 * h;
            v = v.method_1031(look.field_1352 * i / d, i, look.field_1350 * i / d);
        }
        if (f < 0.0F && d > 0.0) {
            double i = e * -Math.sin(f) * 0.04;
            v = v.method_1031(-look.field_1352 * i / d, i * 3.2, -look.field_1350 * i / d);
        }
        if (d > 0.0) v = v.method_1031((look.field_1352 / d * e - v.field_1352) * 0.1, 0.0, (look.field_1350 / d * e - v.field_1350) * 0.1);
        method_18800(v.field_1352 * 0.99, v.field_1351 * 0.98, v.field_1350 * 0.99);
        method_5784(class_1313.field_6308, method_18798());
        if (method_24828() && !method_37908().field_9236) hostSetFallFlying(false);
    }

    public class_243 method_26318(class_243 movementInput, float slipperiness) { // applyMovementInput
        method_5724(method_18802(slipperiness), movementInput);
        method_5784(class_1313.field_6308, method_18798());
        return method_18798();
    }

    private float method_18802(float slipperiness) { // getMovementSpeed
        if (method_24828()) return method_6029() * (0.21600002F / (slipperiness * slipperiness * slipperiness));
        return method_5642() instanceof class_1657 ? method_6029() * 0.1F : 0.02F;
    }

    /**
     * Fixed at 0.42, while vanilla reads the jump strength attribute and scales it by the block's
     * jump factor.
     */
    protected float method_6106() { return 0.42F; } // getJumpVelocity

    public void method_6043() { // jump
        float f = method_6106();
        class_1293 boost = method_6112(class_1294.field_5913);
        if (boost != null) f += 0.1F * (boost.method_5578() + 1);
        if (f <= 1.0E-5F) return;
        class_243 v = method_18798();
        method_18800(v.field_1352, Math.max(f, v.field_1351), v.field_1350);
        if (method_5624()) {
            float rad = method_36454() * ((float) Math.PI / 180F);
            method_5762(-Math.sin(rad) * 0.2, 0.0, Math.cos(rad) * 0.2);
        }
        field_6037 = true;
    }

    /**
     * Empty, so the limb swing animation never advances, which vanilla updates on each travel
     * step.
     */
    public void method_29242(boolean flutter) { } // updateLimbs

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { // handleFallDamage
        boolean passengers = super.method_5747(fallDistance, damageMultiplier, source);
        class_1293 boost = method_6112(class_1294.field_5913);
        float reduction = boost == null ? 0.0F : boost.method_5578() + 1;
        // The 3-block safe distance is fixed here, while vanilla reads the safe fall distance and
        // fall damage multiplier attributes. For example, a 10-block fall with no jump boost and
        // multiplier 1 gives ceil(7) = 7 damage.
        int damage = (int) Math.ceil((fallDistance - 3.0F - reduction) * damageMultiplier);
        if (damage > 0) {
            method_5643(source, (float) damage);
            return true;
        }
        return passengers;
    }

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
        nbt.method_10548("AbsorptionAmount", method_6067());
        nbt.method_10566("attributes", attributes.method_26855());
        if (!activeStatusEffects.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1293 effect : activeStatusEffects.values()) list.add(effect.method_5582());
            nbt.method_10566("active_effects", list);
        }
        nbt.method_10556("FallFlying", fallFlying);
        if (!(this instanceof class_1657)) {
            class_2499 items = new class_2499();
            for (Map.Entry<class_1304, class_1799> e : equipment.entrySet()) {
                if (e.getValue().method_7960()) continue;
                class_2487 item = (class_2487) e.getValue().method_57358(method_56673());
                item.method_10582("Slot", e.getKey().method_5923());
                items.add(item);
            }
            nbt.method_10566("Equipment", items);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        method_6073(nbt.method_10583("AbsorptionAmount"));
        if (nbt.method_10573("attributes", 9) && !method_37908().field_9236) attributes.method_26850(nbt.method_10554("attributes", 10));
        if (nbt.method_10573("active_effects", 9)) {
            activeStatusEffects.clear();
            class_2499 list = nbt.method_10554("active_effects", 10);
            for (int i = 0; i < list.size(); i++) {
                class_1293 effect = class_1293.method_5583(list.method_10602(i));
                if (effect != null) activeStatusEffects.put(effect.method_5579(), effect);
            }
        }
        if (nbt.method_10573("Health", 99)) method_6033(nbt.method_10583("Health"));
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
        fallFlying = nbt.method_10577("FallFlying");
        if (!(this instanceof class_1657) && nbt.method_10573("Equipment", 9)) {
            equipment.clear();
            class_2499 items = nbt.method_10554("Equipment", 10);
            for (int i = 0; i < items.size(); i++) {
                class_2487 item = items.method_10602(i);
                try {
                    equipment.put(class_1304.method_5924(item.method_10558("Slot")), class_1799.method_57359(method_56673(), item));
                } catch (IllegalArgumentException ignored) { }
            }
        }
    }
}
