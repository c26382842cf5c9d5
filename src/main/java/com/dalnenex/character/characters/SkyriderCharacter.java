/*
 * Defines the Skyrider character: fixed abilities and stats, a secondary ability gated by a skill,
 * a ten-node skill tree, and a glide mechanic driven by static per-player state. startGliding
 * saves the player's chest-slot item into SAVED_CHEST, equips a loaned item and records the player
 * in GLIDING. onServerTick runs tickGlide, which calls stopGliding once the player lands, touches
 * water or lava, or rides something, and stopGliding puts the saved item back. applyPassiveEffects
 * reads GLIDING for the particle trail and applies cave weakness scaled by two skills. Both
 * collections are static concurrent structures keyed by UUID, so every instance shares one state
 * across threads.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.FireworkAbility;
import com.dalnenex.ability.characters.LaunchAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1944;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public class SkyriderCharacter extends BaseCharacter {

    /**
     * Players currently gliding. The set is public and static so other code can test membership;
     * in this class only startGliding adds entries and only stopGliding removes them.
     */
    public static final Set<UUID> GLIDING = ConcurrentHashMap.newKeySet();
    /**
     * Holds each gliding player's chest-slot item while the loaned item is worn. It is filled in
     * startGliding and emptied in stopGliding, which puts the item back.
     */
    private static final Map<UUID, class_1799> SAVED_CHEST = new ConcurrentHashMap<>();
    /**
     * One shared ability instance serves every Skyrider and is returned without any skill check.
     */
    private static final FireworkAbility PRIMARY = new FireworkAbility();
    private static final LaunchAbility SECONDARY = new LaunchAbility();

    @Override public BaseAbility getPrimaryAbility(PlayerDestinyData data) { return PRIMARY; }
    /**
     * With no player data the launch ability is returned outright; otherwise it is returned only
     * once sr_launch_ability is unlocked, and null means there is no secondary ability.
     */
    @Override public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        if (data == null) return SECONDARY;
        return data.isSkillUnlocked("sr_launch_ability") ? SECONDARY : null;
    }

    @Override public CharacterType getType() { return CharacterType.SKYRIDER; }
    @Override public String getId() { return "skyrider"; }
    @Override public String getDisplayName() { return "Skyrider"; }

    @Override public int getExtraHearts()        { return -4; }
    @Override public boolean canFly()            { return true; }
    @Override public boolean canOnlyEatMeat()    { return true; }

    /**
     * Lists the same ids as buildSkillTree in the same order, along which the costs rise from 100
     * to 165.
     */
    @Override
    public List<String> getSkillOrder() {
        return Arrays.asList(
                "sr_stronger_punches",
                "sr_eat_more_foods",
                "sr_firework_cooldown_1",
                "sr_sleep_lower",
                "sr_firework_stronger",
                "sr_firework_cooldown_2",
                "sr_less_weakness",
                "sr_even_less_weakness",
                "sr_launch_ability",
                "sr_launch_cooldown_1"
        );
    }

    @Override
    public void onServerTick(class_3222 player, PlayerDestinyData data) {
        tickGlide(player);
    }

    /** Glide is cancelled on landing, in water or lava, or when riding something. */
    public static void tickGlide(class_3222 player) {
        // Players not in GLIDING return at once, so stopGliding only runs here for a player whose
        // chest item was saved.
        UUID id = player.method_5667();
        if (!GLIDING.contains(id)) return;
        if (player.method_24828() || player.method_5799()
                || player.method_5771() || player.method_5765()) {
            stopGliding(player);
        }
    }

    public static void startGliding(class_3222 player) {
        UUID id = player.method_5667();
        // Returning when the player is already gliding keeps a second call from saving the loaned
        // item over the real chest item in SAVED_CHEST, which would lose that item.
        if (GLIDING.contains(id)) return;
        // The save has to happen before the slot is overwritten further down.
        SAVED_CHEST.put(id, player.method_6118(class_1304.field_6174).method_7972());
        class_1799 loanedElytra = new class_1799(class_1802.field_8833);
        // The enchantment is looked up in the world's registry. Because of orElse(null), if the
        // entry is absent the loaned item is equipped without it.
        class_6880<class_1887> bindingCurse = player.method_37908().method_30349()
                .method_30530(class_7924.field_41265)
                .method_40264(class_1893.field_9113).orElse(null);
        if (bindingCurse != null) {
            loanedElytra.method_7978(bindingCurse, 1);
        }
        // This replaces the chest slot, so from here on the previous item exists only in
        // SAVED_CHEST.
        player.method_5673(class_1304.field_6174, loanedElytra);
        // The player is marked as gliding before method_23669 is called on them.
        GLIDING.add(id);
        player.method_23669();
    }

    public static void stopGliding(class_3222 player) {
        UUID id = player.method_5667();
        // Removing the player from GLIDING first stops tickGlide and the particle trail for them,
        // even before the slot is restored.
        GLIDING.remove(id);
        // If nothing was saved, the chest slot is set to class_1799.field_8037 instead of a stored
        // item.
        class_1799 original = SAVED_CHEST.remove(id);
        player.method_5673(class_1304.field_6174,
                original != null ? original : class_1799.field_8037);
        player.method_23670();
    }

    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        // Particle trail while gliding.
        if (GLIDING.contains(player.method_5667())) {
            // Spawns three particles half a block above the player's position, spread 0.4, 0.2 and
            // 0.4 on the three axes, with zero speed.
            player.method_51469().method_14199(class_2398.field_11204,
                    player.method_23317(), player.method_23318() + 0.5, player.method_23321(),
                    3, 0.4, 0.2, 0.4, 0.0);
        }

        // Weakness below Y=64 where block light is under 5, unless the
        // second resistance skill is unlocked; the first one lowers it.
        if (player.method_23318() < 64.0
                && player.method_37908().method_8314(class_1944.field_9282, player.method_24515()) < 5
                && !data.isSkillUnlocked("sr_even_less_weakness")) {
            // Worked case at Y 40 with block light 3: with no skills amp is 1, with
            // sr_less_weakness amp is 0, and with sr_even_less_weakness the effect is skipped
            // entirely. Each application lasts 40 ticks.
            int amp = data.isSkillUnlocked("sr_less_weakness") ? 0 : 1;
            player.method_6092(new class_1293(
                    class_1294.field_5911, 40, amp, false, false, true));
        }
    }

    @Override
    public List<class_2561> getDescription() {
        // Display text only; the glide and weakness logic reads nothing from it.
        return Arrays.asList(
                class_2561.method_43470("Glides like elytra (no slot used)"),
                class_2561.method_43470("Firework ability for launch"),
                class_2561.method_43470("Weaker in caves, must eat meat")
        );
    }

    /**
     * Each add takes an id, display name, description, cost and node type. The ids are the same
     * strings this class checks, such as sr_launch_ability and the two weakness skills.
     */
    public static SkillTreeDefinition buildSkillTree() {
        return SkillTreeDefinition.builder(CharacterType.SKYRIDER)
                .add("sr_stronger_punches", "Stronger Punches", "Punches deal more damage while flying.", 100, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sr_eat_more_foods", "Broader Diet", "Can eat more foods (less saturation).", 110, SkillNode.SkillNodeType.PASSIVE_BUFF)
                .add("sr_firework_cooldown_1", "Quick Launch 1", "Firework cooldown reduced by 10 seconds.", 115, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sr_sleep_lower", "Sleep Anywhere", "Can sleep at lower altitudes.", 120, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("sr_firework_stronger", "Enhanced Fireworks", "Firework ability launches stronger.", 130, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sr_firework_cooldown_2", "Quick Launch 2", "Firework cooldown reduced by another 10 seconds.", 135, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sr_less_weakness", "Resistance 1", "Reduce weakness effect in caves.", 140, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("sr_even_less_weakness", "Resistance 2", "Further reduce weakness in caves.", 150, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("sr_launch_ability", "Launch Ability", "Unlock the launch secondary ability.", 160, SkillNode.SkillNodeType.UNLOCK_ABILITY)
                .add("sr_launch_cooldown_1", "Quick Boost", "Launch cooldown reduced by 5 seconds.", 165, SkillNode.SkillNodeType.STAT_BOOST)
                .build();
    }
}
