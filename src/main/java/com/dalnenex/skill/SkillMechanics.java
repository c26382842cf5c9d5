/*
 * Turns a player's unlocked skill ids into gameplay numbers and flags. Stat ranks come from a
 * shared registry filled through registerStat plus a foundation skill per stat; the other methods
 * test fixed skill ids, character type and whether the branching tree is enabled in the config.
 */
package com.dalnenex.skill;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SkillMechanics {
    /**
     * foundationId names the skill that grants rank 1; an empty id, as on REGEN, gives no
     * foundation rank.
     */
    public enum Stat { STRENGTH("Strength", "default_strength"), HEALTH("Vitality", "default_health"), SPEED("Speed", "default_speed"), JUMP("Jump Boost", "default_jump"), REGEN("Regeneration", ""), RESISTANCE("Resistance", "default_regen");
        public final String label, foundationId; Stat(String label,String id){this.label=label;this.foundationId=id;}}
    public enum Scope { ANY, END, OUTSIDE_END }
    private record Upgrade(Stat stat,int rank,Scope scope) {}
    private static final Map<String,Upgrade> UPGRADES = new LinkedHashMap<>();
    private SkillMechanics() {}
    static void clearDefinitions(){UPGRADES.clear();}
    /**
     * A second registration under the same id throws rather than replacing the first, so
     * clearDefinitions must run before definitions are loaded again.
     */
    static void registerStat(String id,Stat stat,int rank,Scope scope){if(UPGRADES.putIfAbsent(id,new Upgrade(stat,rank,scope))!=null)throw new IllegalStateException("Duplicate stat "+id);}
    // Foundation skill gives rank 1; END upgrades count only in the End, OUTSIDE_END ones only elsewhere.
    public static int statRank(PlayerDestinyData data, Stat stat, boolean inEnd){int rank=!stat.foundationId.isEmpty()&&data.isSkillUnlocked(stat.foundationId)?1:0;for(var e:UPGRADES.entrySet()){Upgrade u=e.getValue();if(u.stat==stat&&(u.scope==Scope.ANY||(u.scope==Scope.END)==inEnd)&&data.isSkillUnlocked(e.getKey()))rank=Math.max(rank,u.rank);}return rank;}
    /**
     * END-scoped upgrades never count here. Each rank adds 4, doubled after banishment: rank 2
     * gives 8, or 16 if banished.
     */
    public static int skillHealthBonus(PlayerDestinyData d){return statRank(d,Stat.HEALTH,false)*4*(d.hasBeenBanished()?2:1);}
    public static boolean branching(){return DestinyConfig.get().useBranchingSkillTree;}
    /**
     * With the branching tree off, blink and phase are open to everyone.
     */
    public static boolean blinkUnlocked(PlayerDestinyData d){return !branching()||d.isSkillUnlocked("bf_blink_unlock")||d.isSkillUnlocked("bf_core_blink_unlock")||d.isSkillUnlocked("bf_survival_blink_unlock");}
    public static boolean phaseUnlocked(PlayerDestinyData d){return !branching()||d.isSkillUnlocked("bf_phase_unlock")||d.isSkillUnlocked("bf_core_phase_unlock")||d.isSkillUnlocked("bf_survival_phase_unlock");}
    public static boolean mimicUnlocked(PlayerDestinyData d){return d.isSkillUnlocked("bf_mimic_stability_1")||d.isSkillUnlocked("bf_survival_mimic_unlock");}
    public static boolean teleportUnlocked(PlayerDestinyData d){return d.getCharacterType()==CharacterType.VOIDSPAWN;}
    /**
     * Because && binds before ||, a VOIDSPAWN has escape under branching, and any escape tier
     * skill grants it whatever the type or mode.
     */
    public static boolean escapeUnlocked(PlayerDestinyData d){return branching()&&d.getCharacterType()==CharacterType.VOIDSPAWN||d.isSkillUnlocked("vs_escape_25")||d.isSkillUnlocked("vs_escape_50")||d.isSkillUnlocked("vs_escape_75")||d.isSkillUnlocked("vs_escape_100");}
    /**
     * The highest unlocked tier wins; with none, the base is 10 in branching mode and 25
     * otherwise.
     */
    public static int escapeChance(PlayerDestinyData d){return d.isSkillUnlocked("vs_escape_100")?100:d.isSkillUnlocked("vs_escape_75")?75:d.isSkillUnlocked("vs_escape_50")?50:d.isSkillUnlocked("vs_escape_25")?25:branching()?10:25;}
    public static int teleportRangeTiers(PlayerDestinyData d){return (d.isSkillUnlocked("vs_teleport_range_1")?1:0)+(d.isSkillUnlocked("vs_teleport_range_2")?1:0);}
    public static float waterContactDamage(PlayerDestinyData d){return d.isSkillUnlocked("bz_water_resistance")?0.5F:1F;}
    public static boolean chorusBonus(PlayerDestinyData d,boolean end){return d.getCharacterType()==CharacterType.SHULKLING&&(d.isSkillUnlocked("sh_chorus_saturation")||end&&d.isSkillUnlocked("sh_end_chorus"));}
    public static boolean aimedChorus(PlayerDestinyData d,boolean end){return end&&d.getCharacterType()==CharacterType.SHULKLING&&d.isSkillUnlocked("sh_aimed_chorus");}
    public static boolean efficientMetabolism(PlayerDestinyData d,boolean end){return d.getCharacterType()==CharacterType.SHULKLING&&d.isSkillUnlocked("sh_less_hunger")&&(!branching()||end);}
    /**
     * A Skyrider gets a bonus only while gliding: 4 with both punch skills, 2 with only the first.
     */
    public static int punchBonus(PlayerDestinyData d,boolean gliding,boolean unarmed){if(!unarmed)return 0;if(d.getCharacterType()==CharacterType.SHULKLING&&d.isSkillUnlocked("sh_stronger_punch"))return 2;if(d.getCharacterType()==CharacterType.SKYRIDER&&gliding&&d.isSkillUnlocked("sr_stronger_punches"))return d.isSkillUnlocked("sr_stronger_punches_2")?4:2;return 0;}
    public static int dragonArmor(PlayerDestinyData d){return d.isSkillUnlocked("db_more_natural_armor_2")?8:d.isSkillUnlocked("db_more_natural_armor")?4:0;}
    /**
     * A Dragonborn in the End gets 1 even with no skill; the tier-2 skill is checked first, giving
     * 3.
     */
    public static int dragonEndStrength(PlayerDestinyData d,boolean end){return end&&d.getCharacterType()==CharacterType.DRAGONBORN?(d.isSkillUnlocked("db_end_strength_2")?3:d.isSkillUnlocked("db_stronger_in_end")?2:1):0;}
    public static boolean nightStealth(PlayerDestinyData d,boolean night,boolean armor){return night&&d.getCharacterType()==CharacterType.PHANTOM&&(!branching()||d.isSkillUnlocked("ph_invisibility_unlock"))&&(!armor||d.isSkillUnlocked("ph_iron_armor_debuff_remove"));}
}
