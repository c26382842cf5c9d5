/*
 * Keeps two enum-keyed maps, one of character instances and one of base skill trees, filled by
 * register and read through static accessors. init registers eleven built-in characters, each
 * paired with the tree from its own buildSkillTree, and then runs BranchingSkillTrees.init. Until
 * init has run, lookups return null and the collections are empty. getSkillTree builds its result
 * on each call: for every type except HUMAN it adds config-driven custom nodes to the stored base
 * tree.
 */
package com.dalnenex.registry;

import com.dalnenex.DestinyMod;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.character.characters.BlazeornCharacter;
import com.dalnenex.character.characters.BuggedFragmentCharacter;
import com.dalnenex.character.characters.DragonbornCharacter;
import com.dalnenex.character.characters.HumanCharacter;
import com.dalnenex.character.characters.PhantomCharacter;
import com.dalnenex.character.characters.SculkbornCharacter;
import com.dalnenex.character.characters.SeabornCharacter;
import com.dalnenex.character.characters.ShulklingCharacter;
import com.dalnenex.character.characters.SkyriderCharacter;
import com.dalnenex.character.characters.SpiderlingCharacter;
import com.dalnenex.character.characters.VoidspawnCharacter;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.skill.BranchingSkillTrees;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Central registry for all Destiny characters and their skill trees.
 */
public class CharacterRegistry {

    /**
     * EnumMap iterates in CharacterType declaration order, so getAllCharacters lists characters in
     * enum order, not in registration order.
     */
    private static final Map<CharacterType, BaseCharacter>       CHARACTERS   = new EnumMap<>(CharacterType.class);
    private static final Map<CharacterType, SkillTreeDefinition> SKILL_TREES  = new EnumMap<>(CharacterType.class);

    // ── Registration ──────────────────────────────────────────────────────────

    public static void register(BaseCharacter character, SkillTreeDefinition skillTree) {
        // Both maps are keyed by the same getType value, which keeps them aligned; registering a
        // type a second time replaces its entry in both maps.
        CHARACTERS.put(character.getType(), character);
        SKILL_TREES.put(character.getType(), skillTree);
        DestinyMod.LOGGER.info("[Destiny] Registered character: {}", character.getDisplayName());
    }

    /**
     * All built-in characters are registered here.
     */
    public static void init() {
        // Each character registers their own skill tree
        register(new VoidspawnCharacter(),       VoidspawnCharacter.buildSkillTree());
        register(new SkyriderCharacter(),        SkyriderCharacter.buildSkillTree());
        register(new SpiderlingCharacter(),      SpiderlingCharacter.buildSkillTree());
        register(new BlazeornCharacter(),        BlazeornCharacter.buildSkillTree());
        register(new SeabornCharacter(),         SeabornCharacter.buildSkillTree());
        register(new PhantomCharacter(),         PhantomCharacter.buildSkillTree());
        register(new ShulklingCharacter(),       ShulklingCharacter.buildSkillTree());
        register(new DragonbornCharacter(),      DragonbornCharacter.buildSkillTree());
        register(new SculkbornCharacter(),       SculkbornCharacter.buildSkillTree());
        register(new HumanCharacter(),           HumanCharacter.buildSkillTree());
        register(new BuggedFragmentCharacter(),  BuggedFragmentCharacter.buildSkillTree());

        // Runs only after all eleven register calls, so anything it reads from this registry sees
        // the full set.
        BranchingSkillTrees.init();

        // The map size counts distinct types, so a repeated type would log fewer characters than
        // there were register calls.
        DestinyMod.LOGGER.info("[Destiny] CharacterRegistry initialised with {} characters.", CHARACTERS.size());
    }

    // ── Accessors ─────────────────────────────────────────────────────────────

    public static BaseCharacter getCharacter(CharacterType type) {
        return CHARACTERS.get(type);
    }

    public static SkillTreeDefinition getSkillTree(CharacterType type) {
        // An unregistered type has no base tree and yields null before any config lookup happens.
        SkillTreeDefinition base = SKILL_TREES.get(type);
        if (base == null) return null;
        // Human uses its base tree as-is. All other characters merge their
        // hardcoded skills with custom data-driven skills.
        if (type == CharacterType.HUMAN) return base;
        // The custom nodes are rebuilt from the current config on every call and never cached, so
        // the returned tree follows config changes.
        List<SkillNode> customNodes = DestinyConfig.get().buildCustomSkillNodes(type);
        return base.withExtraNodes(customNodes);
    }

    /**
     * The returned view is backed by the live map, so it reflects later registrations but cannot
     * be used to change the registry.
     */
    public static Collection<BaseCharacter> getAllCharacters() {
        return Collections.unmodifiableCollection(CHARACTERS.values());
    }

    /**
     * These are the stored base trees, without the custom nodes that getSkillTree merges in for
     * non-HUMAN types.
     */
    public static Collection<SkillTreeDefinition> getAllSkillTrees() {
        return Collections.unmodifiableCollection(SKILL_TREES.values());
    }

    /**
     * Only the character map is checked; register fills both maps together, so the answer holds
     * for the skill tree map as well.
     */
    public static boolean isRegistered(CharacterType type) {
        return CHARACTERS.containsKey(type);
    }
}
