/*
 * Holds one player's character choice, XP and skill progression, banishment state, ability timers
 * and waypoints, and converts all persisted parts to and from an NBT compound. Two skill sets
 * coexist: a legacy set with its own level, and a branching set with branch claims. The
 * DestinyConfig flag picks which set getLevel, setLevel, unlockSkill and the skill checks use, and
 * it is re-read at each call. Banishment wipes skills, XP and ability timers but first records the
 * former skills, and each banishment raises the branch limit by one. fromNbt fills defaults for
 * keys older saves lack, then runs BranchProgressionMigration and reconcileClaimedBranches, in
 * that order, before returning.
 */
package com.dalnenex.data;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.skill.BranchProgressionMigration;
import com.dalnenex.skill.BranchingSkillTree;
import com.dalnenex.skill.BranchingSkillTrees;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;

public class PlayerDestinyData {
    private CharacterType characterType = CharacterType.NONE;
    private boolean hasChosenCharacter = false;
    /**
     * Runtime-only fields that toNbt never writes, so both are false/0 after fromNbt; reset clears
     * sculkXpHealing but leaves sculkXpTickAt untouched.
     */
    public transient boolean sculkXpHealing;
    public transient long sculkXpTickAt;
    private int sculkXpCharge;
    public int getSculkXpCharge(){return sculkXpCharge;}
    /**
     * Clamps to 0..200, so 250 becomes 200 and -5 becomes 0; fromNbt loads through this setter, so
     * an out-of-range saved charge is clamped on load.
     */
    public void setSculkXpCharge(int v){sculkXpCharge=Math.max(0,Math.min(200,v));}
    private boolean sculkXpBurstMode;
    public boolean isSculkXpBurstMode(){return sculkXpBurstMode;}
    public void setSculkXpBurstMode(boolean b){sculkXpBurstMode=b;}
    private int xp = 0;
    /**
     * Legacy-tree level only; in branching mode getLevel and setLevel use branchingLevel instead,
     * while xp is shared by both modes.
     */
    private int level = 0;

    /** Skills earned from XP (levels) in the legacy skill tree. */
    private final Set<String> unlockedSkills = new HashSet<>();

    /** Banishment guide still waiting to be delivered; persisted. */
    private boolean pendingBanishmentGuide = false;
    /**
     * Raised by one on each banish and possibly by reconcileClaimedBranches; getBranchLimit is 1
     * plus this value, and only reset lowers it.
     */
    private int banishmentCount = 0;

    /** Schema version of the branching progression. */
    private int branchingSchemaVersion = 2;
    public int getBranchingSchemaVersion(){return branchingSchemaVersion;}

    /** Branching skills, kept separate from legacy unlockedSkills. */
    public Set<String> getBranchingSkills() {
        // Always the branching set, whatever the config mode, returned as an immutable snapshot
        // that later unlocks do not change.
        return Set.copyOf(branchingUnlockedSkills);
    }

    /** Archives current progression, replaces branching progress with the
     *  converted skills, claims the branch and refunds XP. */
    public void migrateBranching(Set<String> convertedSkills, String branch, int refundXp) {
        // Archiving runs first so the snapshot holds the progression from before the converted
        // skills replace it.
        archiveProgression();
        branchingUnlockedSkills.clear();
        branchingUnlockedSkills.addAll(convertedSkills);
        // The level becomes the number of converted skills, e.g. four converted skills give
        // branching level 4.
        branchingLevel = convertedSkills.size();
        chosenBranch = branch;
        // An empty branch still becomes chosenBranch (as "") but adds no claim.
        if (!branch.isEmpty()) claimedBranches.add(branch);
        branchingSchemaVersion = characterType == CharacterType.SCULKBORN
                ? 3 : 2;
        // Goes through addXp, so a negative refund cannot take XP below zero.
        addXp(refundXp);
    }

    /** Same as migrateBranching, but always stamps the Sculkborn schema version. */
    public void migrateSculkbornBranch(Set<String> convertedSkills, String branch, int refundXp) {
        migrateBranching(convertedSkills, branch, refundXp);
        // Runs after the delegate, overriding the 2 it stamps for non-Sculkborn characters.
        branchingSchemaVersion = 3;
    }

    // ── Prowler reset ──────────────────────────────────────────────────

    /** Snapshots the current NBT, keeping only the core progression keys. */
    private void archiveProgression() {
        // Taken from the full toNbt output, which also carries any earlier archive; that key is
        // not on the keep list below, so archives never nest and only the latest one survives.
        progressionArchive = toNbt();
        // Loops over a copy of the key set because keys are removed from the compound inside the
        // loop; only the nine listed progression keys remain.
        for(String key:Set.copyOf(progressionArchive.method_10541())) {
            if(!Set.of("CharacterType","HasChosen","XP","Level","UnlockedSkills","ChosenBranch","BranchingLevel","BranchingUnlockedSkills","BranchingSchemaVersion").contains(key)) progressionArchive.method_10551(key);
        }
    }
    public void retireProwler() {
        // Has no effect for any character other than Prowler.
        if(characterType!=CharacterType.PROWLER) return;
        // Archives before clearing so the old progression is kept, and sets characterType directly
        // rather than through setCharacterType, so claimed branches, XP, waypoints and banishment
        // state survive the retirement.
        archiveProgression(); characterType=CharacterType.NONE;hasChosenCharacter=false;unlockedSkills.clear();branchingUnlockedSkills.clear();level=0;branchingLevel=0;chosenBranch="";branchingSchemaVersion=2;abilityCooldowns.clear();cooldownTotalTicks.clear();activeDurationExpiry.clear();activeDurationTotalTicks.clear();phasingActive=false;clearMimicSlot();
    }

    private int branchingLevel = 0;
    private String chosenBranch = "";
    private final Set<String> branchingUnlockedSkills = new HashSet<>();
    /**
     * Stays null until the first archive; toNbt writes it only when present.
     */
    private class_2487 progressionArchive;
    /**
     * Not persisted; it lives only until consumed or until the data is reloaded.
     */
    private transient String migrationNotice = "";
    public void setMigrationNotice(String notice){migrationNotice=notice;}
    /**
     * Returns the pending notice once and clears it, so an immediate second call returns "".
     */
    public String consumeMigrationNotice(){String notice=migrationNotice;migrationNotice="";return notice;}



    // ── Independent Waypoints ──────────────────────────────────────────
    public record Waypoint(String world,double x,double y,double z,float yaw,float pitch){}
    /**
     * Two fixed slots, 0 and 1; a null entry means the slot is empty.
     */
    private final Waypoint[] waypoints = new Waypoint[2];
    /**
     * An out-of-range slot returns null, the same as an empty slot.
     */
    public Waypoint getWaypoint(int slot){return slot>=0&&slot<2?waypoints[slot]:null;}
    /**
     * Unlike the getter, a bad slot throws; passing null empties the slot.
     */
    public void setWaypoint(int slot,Waypoint waypoint){if(slot<0||slot>1)throw new IllegalArgumentException("Waypoint slot");waypoints[slot]=waypoint;}
    // ── Controller helpers ─────────────────────────────────────────────
    public Set<String> getActiveAbilityIds() { return Set.copyOf(activeDurationExpiry.keySet()); }
    /**
     * Cooldowns are left intact; only running durations, phasing and the mimic slot are dropped.
     */
    public void clearTransientAbilityState() { activeDurationExpiry.clear(); activeDurationTotalTicks.clear(); phasingActive = false; clearMimicSlot(); }

    // ── Cooldowns: abilityId → game time when it can next be used ──
    private final Map<String, Long> abilityCooldowns = new HashMap<>();

    // ── Cooldown total duration tracking ──
    private final Map<String, Integer> cooldownTotalTicks  = new HashMap<>();

    // ── Active duration tracking (abilityId → expiry game time) ──
    private final Map<String, Long>    activeDurationExpiry     = new HashMap<>();
    /**
     * Paired with activeDurationExpiry; both maps are filled and cleared together.
     */
    private final Map<String, Integer> activeDurationTotalTicks = new HashMap<>();

    // ── Mimic slot (staged ability) ──
    private String mimicSlotAbilityId = null;
    /**
     * 0 whenever mimicSlotAbilityId is null, as clearMimicSlot keeps the two fields in step.
     */
    private long   mimicSlotExpiry    = 0L;

    // ── Banishment status ──
    private boolean isBanished = false;
    /**
     * Unlike isBanished, this stays true after unbanish; only reset clears it.
     */
    private boolean hasBeenBanished = false;
    /**
     * Perks earned while banished; each new banishment empties it, and banishedPerksComplete looks
     * for two specific entries here.
     */
    private final Set<String> banishedSkillsUnlocked = new HashSet<>();

    // ── Skills held when banishment began ──
    private final Set<String> banishedFormerSkills = new HashSet<>();
    /**
     * Set by completeBanishmentRecovery once; banish and a banished character change turn it back
     * off.
     */
    private boolean banishedBranchesReleased = false;
    /** Set only for saves from before BanishedFormerSkills was stored;
     *  new bans clear it. */
    private boolean legacyBanishmentPerksBypassed = false;
    /**
     * Branch ids the player holds; canClaimBranch compares its size with getBranchLimit.
     */
    private final Set<String> claimedBranches = new HashSet<>();

    // ── Subspace return & reroll tracking ──
    private double preBanishX = 0.0, preBanishY = 64.0, preBanishZ = 0.0;
    private boolean hasPreBanishReturn = false;
    private String preBanishWorld = "minecraft:overworld";
    /**
     * -1 is the default both here and when loading a save without the key.
     */
    private long lastRerollTick = -1;

    // ── Stored inventory snapshot while banished ──
    private class_2499 subspaceInventoryNbt = null;

    // ── Cognitive / Psychological State ──────────────────────────────────────────
    private float stability = 100.0f;
    /**
     * An empty string means no mimicked character; the setter maps null to "".
     */
    private String mimickedCharacterId = "";
    private boolean phasingActive = false;

    // ── Skill Getters ──────────────────────────────────────────────────
    public CharacterType getCharacterType() { return characterType; }
    public boolean hasChosenCharacter() { return hasChosenCharacter; }
    public int getXp() { return xp; }
    /**
     * The field read depends on the config flag at call time, so toggling it switches which level
     * is reported without converting anything.
     */
    public int getLevel() { return branchingMode() ? branchingLevel : level; }
    public boolean isBanished() { return isBanished; }
    public boolean hasBeenBanished() { return hasBeenBanished; }

    // ── Cognitive Getters ───────────────────────────────────────────────────
    public float getStability() { return stability; }
    public String getMimickedCharacterId() { return mimickedCharacterId; }

    public Set<String> getUnlockedSkills() {
        // A read-only view of whichever set the current mode selects, so later unlocks in that set
        // show through it.
        return Collections.unmodifiableSet(activeSkills());
    }

    public Set<String> getBanishedSkillsUnlocked() {
        return Collections.unmodifiableSet(banishedSkillsUnlocked);
    }

    public double getPreBanishX() { return preBanishX; }
    public double getPreBanishY() { return preBanishY; }
    public double getPreBanishZ() { return preBanishZ; }
    /** Dimension id of the pre-banish position. */
    public String getPreBanishWorld() { return preBanishWorld; }
    public boolean hasPreBanishReturn() { return hasPreBanishReturn; }
    public long getLastRerollTick() { return lastRerollTick; }
    public void setLastRerollTick(long tick) { this.lastRerollTick = tick; }
    public void setPreBanishPosition(double x, double y, double z, String worldId) {
        this.preBanishX = x;
        this.preBanishY = y;
        this.preBanishZ = z;
        // A null world id falls back to the overworld.
        this.preBanishWorld = (worldId == null) ? "minecraft:overworld" : worldId;
        this.hasPreBanishReturn = true;
    }
    /**
     * Restores the same defaults as the field initialisers and marks that no return position
     * exists.
     */
    public void clearPreBanishPosition() {
        this.preBanishX = 0.0;
        this.preBanishY = 64.0;
        this.preBanishZ = 0.0;
        this.hasPreBanishReturn = false;
        this.preBanishWorld = "minecraft:overworld";
    }
    public class_2499 getSubspaceInventoryNbt() {
        // When nothing is stored a fresh empty list is returned, so entries added to that list are
        // not kept.
        return subspaceInventoryNbt != null ? subspaceInventoryNbt : new class_2499();
    }
    public void setSubspaceInventoryNbt(class_2499 nbt) {
        // Null is stored as an empty list; toNbt skips empty lists, so this state reloads as null.
        this.subspaceInventoryNbt = nbt != null ? nbt : new class_2499();
    }

    // ── Skill Setters ──────────────────────────────────────────────────
    public void setCharacterType(CharacterType type) {
        // Only a real change of type clears branching progress, claims and waypoints; re-setting
        // the same type keeps everything. Legacy skills and XP are not touched here.
        if(characterType!=type){
            branchingUnlockedSkills.clear();branchingLevel=0;chosenBranch="";claimedBranches.clear();branchingSchemaVersion=type==CharacterType.SCULKBORN?3:2;
            Arrays.fill(waypoints,null); // waypoints are character-specific
        }
        // Choosing NONE marks the player as not having chosen.
        characterType = type; hasChosenCharacter = (type != CharacterType.NONE);
    }
    /** Character re-pick, available only while banished. Does not require hasChosen. */
    public void changeCharacterWhileBanished(CharacterType type) {
        // Throws unless banished; hasChosenCharacter is not checked.
        if (!isBanished) throw new IllegalStateException("Only available during banishment");
        // setCharacterType runs first so claims are dropped on a type change, then progression is
        // wiped; isBanished, banishmentCount and the earned banishment perks are kept. Clearing
        // banishedFormerSkills leaves completeBanishmentRecovery with no former skills to require.
        setCharacterType(type); xp = 0; level = 0; unlockedSkills.clear(); branchingUnlockedSkills.clear(); branchingLevel = 0; banishedFormerSkills.clear(); banishedBranchesReleased = false; abilityCooldowns.clear(); cooldownTotalTicks.clear(); clearTransientAbilityState(); mimickedCharacterId=""; subspaceInventoryNbt = null;
    }
    public void setXp(int xp) { this.xp = Math.max(0, xp); }
    /**
     * Sums in long and clamps to 0..Integer.MAX_VALUE, e.g. 2,147,483,000 + 1,000 gives
     * 2,147,483,647, and 10 + (-50) gives 0.
     */
    public void addXp(int amount) { this.xp = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, (long)this.xp + amount)); }
    /**
     * Writes the level of the active mode only; negative values become 0.
     */
    public void setLevel(int level) { if(branchingMode()) branchingLevel=Math.max(0,level); else this.level=Math.max(0,level); }
    // ── Cognitive Setters / Modifiers ───────────────────────────────────────
    public void setMimickedCharacterId(String id) { this.mimickedCharacterId = id == null ? "" : id; }
    /**
     * Clamps to 0..100, so adjustStability(-30) at 20 gives 0.
     */
    public void setStability(float v) { stability = Math.max(0, Math.min(100, v)); }
    public boolean isPhasingActive() { return phasingActive; }
    public void setPhasingActive(boolean v) { phasingActive = v; }
    public void adjustStability(float d) { setStability(stability + d); }

    public boolean isSkillUnlocked(String skillId) {
        // Always false for HUMAN and while any withoutSkillBonuses call is running, whatever
        // skills are held.
        return characterType != CharacterType.HUMAN && suppressedSkillBonuses == 0 && activeSkills().contains(skillId);
    }
    public <T> T withoutSkillBonuses(Supplier<T> action) {
        // A counter rather than a flag so nested calls work; finally restores the count even when
        // the action throws.
        suppressedSkillBonuses++; try { return action.get(); } finally { suppressedSkillBonuses--; }
    }

    /**
     * Not persisted and starts at zero for every instance.
     */
    private transient int suppressedSkillBonuses;
    public void unlockSkill(String skillId) {
        // Adds to the set of the current mode without changing any level; an id already present
        // has no effect.
        activeSkills().add(skillId);
    }

    /**
     * Read on every call, so changing the config moves every skill query to the other set without
     * migrating data.
     */
    private boolean branchingMode(){return DestinyConfig.get().useBranchingSkillTree;}
    private Set<String> activeSkills(){return branchingMode()?branchingUnlockedSkills:unlockedSkills;}
    public String getChosenBranch(){return chosenBranch;}
    public int getBanishmentCount(){return banishmentCount;}
    public boolean hasPendingBanishmentGuide(){return pendingBanishmentGuide;}
    public void markBanishmentGuideDelivered(){pendingBanishmentGuide=false;}
    /**
     * e.g. a player banished twice may hold three branches.
     */
    public int getBranchLimit(){return 1+banishmentCount;}
    public int getClaimedBranchCount(){return claimedBranches.size();}
    public boolean hasClaimedBranch(String id){return claimedBranches.contains(id);}
    /**
     * A branch already claimed always passes, so re-claiming it does not use up the limit.
     */
    public boolean canClaimBranch(String id){return claimedBranches.contains(id)||claimedBranches.size()<getBranchLimit();}
    /** Claims a branch if within the limit; the first claim also becomes the chosen branch. */
    public boolean claimBranch(String id){ if(id==null||id.isBlank())return false; if(!canClaimBranch(id))return false; if(chosenBranch.isEmpty())chosenBranch=id; claimedBranches.add(id); return true; }

    /** Claims every branch holding an unlocked or banishment-lost skill, then
     *  raises banishmentCount so the claimed branches fit the limit. */
    public void reconcileClaimedBranches(BranchingSkillTree tree){
        // A null tree has no effect.
        if(tree==null)return;
        if(!chosenBranch.isEmpty())claimedBranches.add(chosenBranch);
        // A path counts as claimed when any of its node ids is a current branching skill or one
        // lost to banishment.
        for(BranchingSkillTree.Path path:tree.paths()) if(path.nodes().stream().anyMatch(n->branchingUnlockedSkills.contains(n.getId())||banishedFormerSkills.contains(n.getId()))) claimedBranches.add(path.id());
        // Raises the count, never lowers it, so the limit covers the claims: three claimed
        // branches with a count of 1 raise it to 2, giving a limit of 3.
        banishmentCount=Math.max(banishmentCount,claimedBranches.size()-1);
    }
    /** Skills held when the player was last banished. */
    public Set<String> getBanishedFormerSkills(){return Collections.unmodifiableSet(banishedFormerSkills);}
    /**
     * Membership in the skills recorded at the last banishment.
     */
    public boolean wasSkillLostToBanishment(String id){return banishedFormerSkills.contains(id);}
    public boolean areBanishedBranchesReleased(){return banishedBranchesReleased;}
    /** Releases once the banishment perks are done and every former skill still in the tree is unlocked again. */
    public boolean completeBanishmentRecovery(Set<String> currentTreeSkills){if(!hasBeenBanished||banishedBranchesReleased||!banishedPerksComplete())return false;Set<String> required=new HashSet<>(banishedFormerSkills);required.retainAll(currentTreeSkills);if(!activeSkills().containsAll(required))return false;banishedBranchesReleased=true;return true;}

    /** True when never banished, bypassed for legacy saves, or both banishment perks are unlocked. */
    public boolean banishedPerksComplete(){return !hasBeenBanished||legacyBanishmentPerksBypassed||(isBanishedSkillUnlocked(BanishedState.NO_WEAKNESS)&&isBanishedSkillUnlocked(BanishedState.RESTORE_HEARTS));}
    /**
     * Once a branch is chosen only the same id returns true; the first choice is added to the
     * claims without checking the branch limit, unlike claimBranch.
     */
    public boolean chooseBranch(String branchId){ if(branchId==null||branchId.isBlank()) return false; if(!chosenBranch.isEmpty()) return chosenBranch.equals(branchId); chosenBranch=branchId; claimedBranches.add(branchId); return true; }

    public boolean isBanishedSkillUnlocked(String id) {
        return banishedSkillsUnlocked.contains(id);
    }

    public void unlockBanishedSkill(String id) {
        banishedSkillsUnlocked.add(id);
    }

    // ── Map Getters ────────────────────────────────────────────────────
    public boolean isAbilityOnCooldown(String id,long now){Long v=abilityCooldowns.get(id);return v!=null&&now<v;}
    /**
     * Remaining ticks until the stored ready time, floored at zero, e.g. ready at 1200 with now
     * 1150 gives 50; no entry gives 0.
     */
    public long getRemainingCooldown(String id,long now){Long v=abilityCooldowns.get(id);return v==null?0:Math.max(0,v-now);}

    /**
     * Negative ticks become 0, giving a ready time equal to now, which isAbilityOnCooldown already
     * treats as usable. The total is stored for getCooldownTotalTicks.
     */
    public void setAbilityCooldown(String id,long now,int ticks){ticks=Math.max(0,ticks);abilityCooldowns.put(id,now+ticks);cooldownTotalTicks.put(id,ticks);}
    /**
     * Drops both the ready time and the stored total so they stay paired.
     */
    public void clearCooldown(String id){abilityCooldowns.remove(id);cooldownTotalTicks.remove(id);}
    /** Returns the total duration set when the cooldown was issued, or fallback if none stored. */
    public int  getCooldownTotalTicks(String id, int fallback) { return cooldownTotalTicks.getOrDefault(id, fallback); }

    /**
     * Read-only view of ready times only; totals are read through getCooldownTotalTicks.
     */
    public Map<String, Long> getAllCooldowns() { return Collections.unmodifiableMap(abilityCooldowns); }

    // ── Active Duration Setters ───────────────────────────────────────
    public void setActiveDuration(String id, long expiryTick, int totalTicks) {
        // Overwrites any running duration for the id; the values are stored as given.
        activeDurationExpiry.put(id, expiryTick);
        activeDurationTotalTicks.put(id, totalTicks);
    }
    public void clearActiveDuration(String id) {
        activeDurationExpiry.remove(id);
        activeDurationTotalTicks.remove(id);
    }

    // ── Active Duration Getters ───────────────────────────────────────
    public Long    getActiveDurationExpiry(String id)     { return activeDurationExpiry.get(id); }
    /**
     * Null when no duration is stored for the id.
     */
    public Integer getActiveDurationTotalTicks(String id) { return activeDurationTotalTicks.get(id); }

    // ── Mimic Slot ────────────────────────────────────────────────────
    public String getMimicSlotAbilityId()          { return mimicSlotAbilityId; }
    public long   getMimicSlotExpiry()             { return mimicSlotExpiry; }
    public void   setMimicSlot(String id, long t) { this.mimicSlotAbilityId = id; this.mimicSlotExpiry = t; }
    public void   clearMimicSlot()                { this.mimicSlotAbilityId = null; this.mimicSlotExpiry = 0L; }

    // ── Lifecycle Actions ──────────────────────────────────────────────
    public void banish() {
        // A second banish while already banished has no effect, so the count rises once per
        // banishment; the guide is queued for delivery.
        if(isBanished)return;banishmentCount++;pendingBanishmentGuide=true;
        // Record the current skills before they are cleared below.
        banishedFormerSkills.clear();banishedFormerSkills.addAll(activeSkills());banishedBranchesReleased=false;legacyBanishmentPerksBypassed=false; banishedSkillsUnlocked.clear();
        isBanished=true; hasBeenBanished=true; xp=0; level=0; abilityCooldowns.clear();
        // Chosen branch, claimed branches, stability and waypoints are kept; only skills, levels,
        // XP and ability timers are wiped.
        cooldownTotalTicks.clear(); activeDurationExpiry.clear(); activeDurationTotalTicks.clear(); clearMimicSlot(); unlockedSkills.clear(); branchingUnlockedSkills.clear(); branchingLevel=0;
    }
    /**
     * Only lifts the flag: skills are not restored and hasBeenBanished stays true.
     */
    public void unbanish() { isBanished = false; }

    /**
     * The progression archive, last reroll tick and transient notice survive a reset.
     */
    public void reset() {
        sculkXpHealing=false;sculkXpCharge=0;sculkXpBurstMode=false;Arrays.fill(waypoints,null);branchingSchemaVersion=2;
        characterType = CharacterType.NONE; hasChosenCharacter = false;
        xp = 0; level = 0; isBanished = false; hasBeenBanished = false;
        stability=100; mimickedCharacterId=""; subspaceInventoryNbt=null;
        unlockedSkills.clear(); branchingUnlockedSkills.clear();branchingLevel=0;chosenBranch="";claimedBranches.clear();banishmentCount=0;pendingBanishmentGuide=false; banishedSkillsUnlocked.clear(); banishedFormerSkills.clear(); banishedBranchesReleased=false; legacyBanishmentPerksBypassed=false;
        abilityCooldowns.clear(); cooldownTotalTicks.clear();
        activeDurationExpiry.clear(); activeDurationTotalTicks.clear(); clearMimicSlot();
        clearPreBanishPosition();
        phasingActive = false;
    }

    // ── NBT Persistence ────────────────────────────────────────────────
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("SculkXpCharge",sculkXpCharge);nbt.method_10556("SculkXpBurstMode",sculkXpBurstMode);
        nbt.method_10582("CharacterType", characterType.getId());
        nbt.method_10569("BranchingSchemaVersion",branchingSchemaVersion);
        // Written only once an archive exists.
        if(progressionArchive!=null)nbt.method_10566("ProgressionArchive",progressionArchive.method_10553());
        class_2499 wayList=new class_2499();
        // Only filled slots are written, each tagged with its slot index, so an empty slot is
        // absent and stays null on load.
        for(int i=0;i<2;i++){Waypoint w=waypoints[i];if(w!=null){class_2487 t=new class_2487();t.method_10569("Slot",i);t.method_10582("World",w.world());t.method_10549("X",w.x());t.method_10549("Y",w.y());t.method_10549("Z",w.z());t.method_10548("Yaw",w.yaw());t.method_10548("Pitch",w.pitch());wayList.add(t);}}
        nbt.method_10566("Waypoints",wayList);
        nbt.method_10582("ChosenBranch",chosenBranch);nbt.method_10569("BanishmentCount",banishmentCount);nbt.method_10556("PendingBanishmentGuide",pendingBanishmentGuide);
        class_2499 claimed=new class_2499();for(String s:claimedBranches)claimed.add(class_2519.method_23256(s));nbt.method_10566("ClaimedBranches",claimed);
        nbt.method_10569("BranchingLevel",branchingLevel);
        class_2499 bl=new class_2499();for(String s:branchingUnlockedSkills)bl.add(class_2519.method_23256(s));nbt.method_10566("BranchingUnlockedSkills",bl);
        nbt.method_10556("HasChosen", hasChosenCharacter);
        // Writes the legacy level; the branching level has its own key.
        nbt.method_10569("XP", xp); nbt.method_10569("Level", level);
        nbt.method_10556("IsBanished", isBanished); nbt.method_10556("HasBeenBanished", hasBeenBanished);
        class_2499 fl=new class_2499();for(String s:banishedFormerSkills)fl.add(class_2519.method_23256(s));nbt.method_10566("BanishedFormerSkills",fl);nbt.method_10556("BanishedBranchesReleased",banishedBranchesReleased);nbt.method_10556("LegacyBanishmentPerksBypassed",legacyBanishmentPerksBypassed);
        nbt.method_10548("Stability", stability);
        nbt.method_10582("MimickedCharacter", mimickedCharacterId);
        nbt.method_10556("PhasingActive", phasingActive);
        nbt.method_10549("PreBanishX", preBanishX);
        nbt.method_10549("PreBanishY", preBanishY);
        nbt.method_10549("PreBanishZ", preBanishZ);
        nbt.method_10582("PreBanishWorld",preBanishWorld);
        nbt.method_10556("HasPreBanishReturn", hasPreBanishReturn);
        nbt.method_10544("LastRerollTick", lastRerollTick);

        class_2499 sl = new class_2499();
        for (String s : unlockedSkills) sl.add(class_2519.method_23256(s));
        nbt.method_10566("UnlockedSkills", sl);

        class_2499 bs = new class_2499();
        for (String s : banishedSkillsUnlocked) bs.add(class_2519.method_23256(s));
        nbt.method_10566("BanishedSkillsUnlocked", bs);

        class_2487 cd = new class_2487();
        for (Map.Entry<String, Long> e : abilityCooldowns.entrySet()) cd.method_10544(e.getKey(), e.getValue());
        nbt.method_10566("Cooldowns", cd);

        class_2487 cdt = new class_2487();
        // Integer totals per ability id, written with the same keys as the Cooldowns compound.
        cooldownTotalTicks.forEach(cdt::method_10569);
        nbt.method_10566("CooldownTotalTicks", cdt);

        class_2487 ade = new class_2487();
        for (Map.Entry<String, Long> e : activeDurationExpiry.entrySet()) ade.method_10544(e.getKey(), e.getValue());
        nbt.method_10566("ActiveDurationExpiry", ade);

        class_2487 adt = new class_2487();
        for (Map.Entry<String, Integer> e : activeDurationTotalTicks.entrySet()) adt.method_10569(e.getKey(), e.getValue());
        nbt.method_10566("ActiveDurationTotalTicks", adt);

        // The expiry is written only with an ability id, matching fromNbt, which reads it only
        // when the id is present.
        if (mimicSlotAbilityId != null) {
            nbt.method_10582("MimicSlotAbilityId", mimicSlotAbilityId);
            nbt.method_10544("MimicSlotExpiry", mimicSlotExpiry);
        }
        // An empty inventory is not written, so it reloads as null.
        if (subspaceInventoryNbt != null && !subspaceInventoryNbt.isEmpty())
            nbt.method_10566("SubspaceInventory", subspaceInventoryNbt.method_10612());
        return nbt;
    }

    public static PlayerDestinyData fromNbt(class_2487 nbt) {
        // Starts from field defaults, so any key that is not read keeps its initial value.
        PlayerDestinyData data = new PlayerDestinyData();
        // The charge goes through the clamping setter; burst mode is assigned directly.
        data.setSculkXpCharge(nbt.method_10550("SculkXpCharge"));data.sculkXpBurstMode=nbt.method_10577("SculkXpBurstMode");
        // A stored version wins; otherwise a save that has BranchingUnlockedSkills gets 1 and one
        // without it gets 2.
        data.branchingSchemaVersion=nbt.method_10545("BranchingSchemaVersion")?nbt.method_10550("BranchingSchemaVersion"):(nbt.method_10545("BranchingUnlockedSkills")?1:2);
        if(nbt.method_10545("ProgressionArchive"))data.progressionArchive=nbt.method_10562("ProgressionArchive").method_10553();
        // A waypoint is kept only when its slot is 0 or 1, its coordinates and angles are finite,
        // x and z are within 30,000,000 and the world string gives a non-null result from
        // class_2960.method_12829; other entries are dropped, and a repeated slot is overwritten
        // by the later entry.
        class_2499 wayList=nbt.method_10554("Waypoints",10);for(int i=0;i<wayList.size();i++){class_2487 t=wayList.method_10602(i);int slot=t.method_10550("Slot");double x=t.method_10574("X"),y=t.method_10574("Y"),z=t.method_10574("Z");if(slot>=0&&slot<2&&Double.isFinite(x)&&Double.isFinite(y)&&Double.isFinite(z)&&Math.abs(x)<=30_000_000&&Math.abs(z)<=30_000_000&&Float.isFinite(t.method_10583("Yaw"))&&Float.isFinite(t.method_10583("Pitch"))&&class_2960.method_12829(t.method_10558("World"))!=null)data.waypoints[slot]=new Waypoint(t.method_10558("World"),x,y,z,t.method_10583("Yaw"),t.method_10583("Pitch"));}
        data.characterType = CharacterType.fromId(nbt.method_10558("CharacterType"));
        data.hasChosenCharacter = nbt.method_10577("HasChosen");
        data.xp = nbt.method_10550("XP"); data.level = nbt.method_10550("Level");
        data.isBanished = nbt.method_10577("IsBanished");
        // True only when HasBeenBanished is stored under the type checked for and holds true.
        data.hasBeenBanished = nbt.method_10573("HasBeenBanished", 1) && nbt.method_10577("HasBeenBanished");
        class_2499 fl=nbt.method_10554("BanishedFormerSkills",8);for(int i=0;i<fl.size();i++)data.banishedFormerSkills.add(fl.method_10608(i));data.banishedBranchesReleased=nbt.method_10577("BanishedBranchesReleased");data.legacyBanishmentPerksBypassed=nbt.method_10577("LegacyBanishmentPerksBypassed");
        // Falls back to full stability, 100, when the key is absent.
        data.stability = nbt.method_10573("Stability", 5) ? nbt.method_10583("Stability") : 100f;
        data.mimickedCharacterId = nbt.method_10573("MimickedCharacter", 8) ? nbt.method_10558("MimickedCharacter") : "";
        data.phasingActive = nbt.method_10577("PhasingActive");
        data.lastRerollTick = nbt.method_10573("LastRerollTick", 4) ? nbt.method_10537("LastRerollTick") : -1;
        // The return position is read only when PreBanishX is stored; otherwise the defaults stay
        // and no return is recorded.
        if (nbt.method_10573("PreBanishX", 6)) {
            data.preBanishX = nbt.method_10574("PreBanishX");
            data.preBanishY = nbt.method_10574("PreBanishY");
            data.preBanishZ = nbt.method_10574("PreBanishZ");
            data.preBanishWorld = nbt.method_10573("PreBanishWorld",8)?nbt.method_10558("PreBanishWorld"):"minecraft:overworld";
            // Honour an explicit flag for saves that wrote one; saves without
            // HasPreBanishReturn treat a stored position as a valid return.
            data.hasPreBanishReturn = nbt.method_10573("HasPreBanishReturn",1)
                    ? nbt.method_10577("HasPreBanishReturn") : true;
        }

        // Saves without BanishmentCount get 1 if ever banished and 0 otherwise, and stored
        // negatives become 0; without BranchingLevel the level equals the number of stored
        // branching skills, e.g. three skills give level 3.
        data.chosenBranch=nbt.method_10558("ChosenBranch");data.banishmentCount=nbt.method_10545("BanishmentCount")?Math.max(0,nbt.method_10550("BanishmentCount")):(data.hasBeenBanished?1:0);data.pendingBanishmentGuide=nbt.method_10577("PendingBanishmentGuide");class_2499 claimed=nbt.method_10554("ClaimedBranches",8);for(int i=0;i<claimed.size();i++)data.claimedBranches.add(claimed.method_10608(i));class_2499 bl=nbt.method_10554("BranchingUnlockedSkills",8);for(int i=0;i<bl.size();i++)data.branchingUnlockedSkills.add(bl.method_10608(i));data.branchingLevel=nbt.method_10545("BranchingLevel")?Math.max(0,nbt.method_10550("BranchingLevel")):bl.size();

        class_2499 sl = nbt.method_10554("UnlockedSkills", 8);
        for (int i=0;i<sl.size();i++) data.unlockedSkills.add(sl.method_10608(i));

        class_2499 bs = nbt.method_10554("BanishedSkillsUnlocked", 8);
        for (int i=0;i<bs.size();i++) data.banishedSkillsUnlocked.add(bs.method_10608(i));

        // Must run after both skill lists are loaded: a legacy save with no BanishedFormerSkills,
        // banished before but not now, takes the skills of the current mode as its former skills
        // and bypasses the banishment perks.
        if(!nbt.method_10545("BanishedFormerSkills")&&data.hasBeenBanished&&!data.isBanished){data.banishedFormerSkills.addAll(data.activeSkills());data.legacyBanishmentPerksBypassed=true;}if (nbt.method_10573("Cooldowns", 10)) {
            class_2487 cd = nbt.method_10562("Cooldowns");
            for (String k : cd.method_10541()) data.abilityCooldowns.put(k, cd.method_10537(k));
        }

        class_2487 cdt = nbt.method_10562("CooldownTotalTicks");
        for (String k : cdt.method_10541()) data.cooldownTotalTicks.put(k, cdt.method_10550(k));

        if (nbt.method_10573("ActiveDurationExpiry", 10)) {
            class_2487 ade = nbt.method_10562("ActiveDurationExpiry");
            for (String k : ade.method_10541()) data.activeDurationExpiry.put(k, ade.method_10537(k));
        }

        if (nbt.method_10573("ActiveDurationTotalTicks", 10)) {
            class_2487 adt = nbt.method_10562("ActiveDurationTotalTicks");
            for (String k : adt.method_10541()) data.activeDurationTotalTicks.put(k, adt.method_10550(k));
        }

        // Without an ability id the mimic slot stays empty and the expiry stays 0.
        if (nbt.method_10573("MimicSlotAbilityId", 8)) {
            data.mimicSlotAbilityId = nbt.method_10558("MimicSlotAbilityId");
            data.mimicSlotExpiry    = nbt.method_10537("MimicSlotExpiry");
        }

        if (nbt.method_10573("SubspaceInventory", 9))
            data.subspaceInventoryNbt = nbt.method_10554("SubspaceInventory", 10);
        // Runs after every field is loaded, so the migration sees the full state.
        BranchProgressionMigration.migrate(data);
        // Runs after the migration so claims are rebuilt from migrated skills; a null tree leaves
        // claims as loaded.
        data.reconcileClaimedBranches(BranchingSkillTrees.get(data.characterType));
        return data;
    }
}
