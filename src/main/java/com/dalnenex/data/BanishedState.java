/*
 * Maps each of three banished-dimension skill ids to a cost, a prerequisite check, a display name
 * and a description, each through a switch over the same string constants. The prerequisites form
 * a chain: the second skill needs the first, and the third needs the second. Unknown ids fall to
 * defaults: cost -1, prerequisites never met, the id itself as the name, and an empty description.
 */
package com.dalnenex.data;

/**
 * Helper for banished-dimension recovery skill metadata.
 */
public final class BanishedState {

    public static final String NO_WEAKNESS      = "ban_no_weakness";
    public static final String RESTORE_HEARTS   = "ban_restore_hearts";
    public static final String ESCAPE           = "ban_escape";

    /**
     * XP amounts that the caller deducts. The first two are also written out as text in
     * getDescription, so changing a cost means editing that string as well.
     */
    private static final int NO_WEAKNESS_COST    = 100;
    private static final int RESTORE_HEARTS_COST = 200;
    private static final int ESCAPE_COST         = 300;

    private BanishedState() {}

    /**
     * Returns -1 for an unrecognized id, so callers check the id first, as
     * tryUnlockBanishedRecoverySkill does with isRecoverySkill. A switch on a null String throws
     * NullPointerException.
     */
    public static int getCost(String skillId) {
        return switch (skillId) {
            case NO_WEAKNESS    -> NO_WEAKNESS_COST;
            case RESTORE_HEARTS -> RESTORE_HEARTS_COST;
            case ESCAPE         -> ESCAPE_COST;
            default             -> -1;
        };
    }

    /**
     * Example: RESTORE_HEARTS passes only once NO_WEAKNESS is recorded as unlocked in data. The
     * first skill has no requirement.
     */
    public static boolean hasPrerequisites(String skillId, PlayerDestinyData data) {
        return switch (skillId) {
            case NO_WEAKNESS    -> true;
            case RESTORE_HEARTS -> data.isBanishedSkillUnlocked(NO_WEAKNESS);
            case ESCAPE         -> data.isBanishedSkillUnlocked(RESTORE_HEARTS);
            default             -> false;
        };
    }

    /**
     * ESCAPE is deliberately not a recovery skill, so the recovery purchase path rejects it. A
     * null id returns false because equals is called on the constant.
     */
    public static boolean isRecoverySkill(String skillId) {
        return NO_WEAKNESS.equals(skillId) || RESTORE_HEARTS.equals(skillId);
    }

    public static String getDisplayName(String skillId) {
        return switch (skillId) {
            case NO_WEAKNESS    -> "Break Weakness";
            case RESTORE_HEARTS -> "Surge of Vitality";
            case ESCAPE         -> "§5Escape";
            default             -> skillId;
        };
    }

    public static String getDescription(String skillId) {
        return switch (skillId) {
            case NO_WEAKNESS    -> "Shed the cursed weakness. (100 pts)";
            case RESTORE_HEARTS -> "Restore two hearts; keep them as a bonus after escape. (200 pts)";
            case ESCAPE         -> "Legacy skill; use a portal and Banished Key.";
            default             -> "";
        };
    }
}
