/*
 * Keeps skill-driven status effects and attribute modifiers on a player in step with their destiny
 * data, and is meant to be called repeatedly. apply works out a rank for each of five stats from
 * the skill rules, banishment doubling, End-only bonuses and configured custom skills. refresh
 * then tops up the matching short-lived effect and records in OWNED, per player, the rank it
 * applied. That record lets a later call tell its own effect apart from one given by something
 * else, so a drop in rank can remove and replace it. applyAttributes keeps two attribute
 * modifiers, keyed by fixed ids, at their computed values.
 */
package com.dalnenex.fabric.events;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.CustomSkillEffectType;
import com.dalnenex.config.CustomSkillEntry;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillMechanics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

public final class SkillPassives {
    /**
     * For each player UUID, this holds the rank (amplifier plus one) this class last applied for
     * each effect; entries stay until forget or clear.
     */
    private static final Map<UUID, Map<class_6880<class_1291>, Integer>> OWNED = new HashMap<>();
    private static final class_2960 PUNCH = class_2960.method_60655("destiny", "skill_punch_damage");
    private static final class_2960 SNEAK = class_2960.method_60655("destiny", "skill_sneak_speed");

    private SkillPassives() {}

    public static void apply(class_3222 player, PlayerDestinyData data) {
        // This is true when the player is in the End, which enables the End-only strength bonuses
        // below.
        boolean end = player.method_51469().method_27983() == class_1937.field_25181;
        Map<class_6880<class_1291>, Integer> owned = OWNED.computeIfAbsent(player.method_5667(), id -> new HashMap<>());
        for (SkillMechanics.Stat stat : List.of(SkillMechanics.Stat.STRENGTH,SkillMechanics.Stat.SPEED,SkillMechanics.Stat.JUMP,SkillMechanics.Stat.REGEN,SkillMechanics.Stat.RESISTANCE)) {
            // Banishment doubles the base rank, e.g. rank 1 becomes 2 (amplifier 1); the later max
            // steps can only raise it further.
            int rank = SkillMechanics.statRank(data, stat, end) * (data.hasBeenBanished() ? 2 : 1);
            if (stat == SkillMechanics.Stat.STRENGTH) {
                rank = Math.max(rank, SkillMechanics.dragonEndStrength(data, end));
                if (end && data.getCharacterType() == CharacterType.SHULKLING && data.isSkillUnlocked("sh_strength_in_end_unlock")) rank = Math.max(rank,2);
            }
            CustomSkillEffectType customType = switch(stat){case STRENGTH->CustomSkillEffectType.DAMAGE_BOOST;case SPEED->CustomSkillEffectType.SPEED_BOOST;case JUMP->CustomSkillEffectType.JUMP_BOOST;case REGEN->CustomSkillEffectType.REGENERATION_BOOST;case RESISTANCE->CustomSkillEffectType.RESISTANCE_BOOST;default->throw new IllegalStateException();};
            // A configured custom skill raises the rank to its level only when its effect type
            // matches this stat, it targets the player's character and the player has unlocked it.
            for (CustomSkillEntry custom : DestinyConfig.get().customSkills)
                if (custom.effectType == customType && custom.targetCharacterIds.contains(data.getCharacterType().getId()) && data.isSkillUnlocked(custom.id)) rank = Math.max(rank,custom.level);
            class_6880<class_1291> effect = switch(stat){case STRENGTH->class_1294.field_5910;case SPEED->class_1294.field_5904;case JUMP->class_1294.field_5913;case REGEN->class_1294.field_5924;case RESISTANCE->class_1294.field_5907;default->throw new IllegalStateException();};
            // Regeneration gets a 200-tick duration while the other four get 60; all five are
            // topped up once fewer than 30 ticks remain.
            refresh(player, owned, effect, rank, stat == SkillMechanics.Stat.REGEN ? 200 : 60, 30);
        }
        // Night vision is rank 1 if any one of the three skills is unlocked; otherwise rank 0
        // stops refreshing it.
        int vision = data.isSkillUnlocked("sb_night_vision") || data.isSkillUnlocked("ph_see_in_dark") || data.isSkillUnlocked("sp_see_in_dark") ? 1 : 0;
        // Night vision flickers from 200 ticks down, so it is reapplied below 220.
        refresh(player, owned, class_1294.field_5925, vision, 240, 220);
    }

    /**
     * Applies the effect at the given rank, where rank 0 or less means none; owned holds this
     * player's recorded ranks and is updated here.
     */
    private static void refresh(class_3222 player, Map<class_6880<class_1291>, Integer> owned, class_6880<class_1291> effect, int rank, int duration, int reapplyBelow) {
        class_1293 active = player.method_6112(effect);
        Integer previous = owned.get(effect);
        // When the rank changed and the active effect looks like the one applied here (amplifier
        // equal to previous minus one, no particles, no longer than our duration), it is removed
        // so a lower rank or zero can take over; otherwise the stronger old instance would block
        // the downgrade. E.g. previous 2, new 1 and active amplifier 1 with 40 ticks left: it is
        // removed, then reapplied at amplifier 0.
        if (previous != null && previous != rank && active != null && active.method_5578() == previous - 1 && !active.method_5581() && active.method_5584() <= duration) {
            player.method_6016(effect); active = null;
        }
        boolean legacy = effect.equals(class_1294.field_5910) || effect.equals(class_1294.field_5904) || effect.equals(class_1294.field_5913) || effect.equals(class_1294.field_5924);
        // For these four effects, a particle-less instance of amplifier 0 or 1 with more than
        // 1073741823 ticks left is removed, so the ranked version below replaces it.
        if (legacy && active != null && active.method_5584() > 1073741823 && active.method_5578() <= 1 && !active.method_5581()) { player.method_6016(effect); active = null; }
        // Only the record is dropped; an instance applied here whose rank changed was already
        // removed by the check above, and anything else runs its course.
        if (rank <= 0) { owned.remove(effect); return; }
        // Reapplies when missing, weaker, or at our level with under reapplyBelow ticks left, so the
        // effect never flickers; a stronger effect from elsewhere is left alone.
        if (active == null || active.method_5578() < rank - 1 || (active.method_5578() == rank - 1 && active.method_5584() < reapplyBelow)) {
            // Ambient is off, particles are off and the icon is on; rank maps to amplifier rank
            // minus one, e.g. rank 3 gives amplifier 2.
            player.method_6092(new class_1293(effect, duration, rank - 1, false, false, true));
            owned.put(effect, rank);
        }
    }

    public static void applyAttributes(class_3222 player, PlayerDestinyData data) {
        // The punch bonus depends on the data, a player state flag and whether the main hand is
        // empty, so it is recomputed on each call.
        modifier(player, class_5134.field_23721, PUNCH, SkillMechanics.punchBonus(data, player.method_6128(), player.method_6047().method_7960()));
        // Spiderlings with sp_sneak_walking get +0.15; everyone else gets 0, which removes the
        // modifier.
        modifier(player, class_5134.field_51584, SNEAK, data.getCharacterType() == CharacterType.SPIDERLING && data.isSkillUnlocked("sp_sneak_walking") ? 0.15 : 0.0);
    }

    /**
     * Sets the modifier with this id to a flat added value, replacing any older one; a value of 0
     * leaves no modifier, and a player without the attribute is skipped.
     */
    private static void modifier(class_3222 player, class_6880<class_1320> attr, class_2960 id, double value) {
        class_1324 attribute = player.method_5996(attr);
        if (attribute == null) return;
        class_1322 old = attribute.method_6199(id);
        // An unchanged value returns early, so the modifier is not removed and re-added on every
        // call; the comparison is exact.
        if (old != null && old.comp_2449() == value) return;
        if (old != null) attribute.method_6200(id);
        if (value != 0) attribute.method_26835(new class_1322(id, value, class_1322.class_1323.field_6328));
    }

    /**
     * Drops one player's recorded ranks; their active effects are left as they are.
     */
    public static void forget(UUID id) { OWNED.remove(id); }
    public static void clear() { OWNED.clear(); }
}
