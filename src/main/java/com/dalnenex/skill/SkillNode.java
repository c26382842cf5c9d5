/*
 * Defines a skill entry with the id that unlock checks look up, display text, an XP cost and a
 * category, plus five default stat skills that SkillTreeDefinition.Builder puts at the start of
 * each tree.
 */
package com.dalnenex.skill;

public class SkillNode {
    private final String id;
    private final String displayName;
    private final String description;
    private final int xpCost;
    private final SkillNodeType type;

    public enum SkillNodeType {
        STAT_BOOST,
        UNLOCK_ABILITY,
        PASSIVE_BUFF,
        DEBUFF_REMOVE,
        SPECIAL
    }

    /**
     * Stores arguments as given; the id must match the strings that skill lookups test, such as
     * default_strength for the Strength foundation.
     */
    public SkillNode(String id, String displayName, String description, int xpCost, SkillNodeType type) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.xpCost = xpCost;
        this.type = type;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public int getXpCost() { return xpCost; }
    public SkillNodeType getType() { return type; }

    /**
     * Shared constant nodes whose ids are the foundation ids that SkillMechanics.Stat refers to.
     */
    public static final class Defaults {
        public static final SkillNode STRENGTH   = new SkillNode("default_strength",   "Strength",   "Recurring Strength I.",   50, SkillNodeType.STAT_BOOST);
        public static final SkillNode HEALTH     = new SkillNode("default_health",     "Vitality",   "Gain 2 extra max hearts.", 50, SkillNodeType.STAT_BOOST);
        public static final SkillNode SPEED      = new SkillNode("default_speed",      "Swiftness",  "Recurring Speed I.",      50, SkillNodeType.STAT_BOOST);
        public static final SkillNode JUMP       = new SkillNode("default_jump",       "Leaping",    "Recurring Jump Boost I.", 50, SkillNodeType.STAT_BOOST);
        public static final SkillNode REGEN      = new SkillNode("default_regen",      "Resistance", "Recurring Resistance I.", 50, SkillNodeType.PASSIVE_BUFF);

        /**
         * Builds a new array on each call, so callers can change it without touching these
         * constants; the order here is the order they take in a tree.
         */
        public static SkillNode[] all() {
            return new SkillNode[]{ STRENGTH, HEALTH, SPEED, JUMP, REGEN };
        }
    }
}
