/*
 * Diet checks driven by unlocked skills: unrestricted reports whether a character's skill lifts
 * its diet limits, and nutritionBonus adds a flat extra for items in the two item sets. Both read
 * only the character type and unlocked skill ids and keep no state of their own.
 */
package com.dalnenex.skill;

import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;

import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

/** Food skills replace the default survival diet without changing base hunger. */
public final class FoodSkillRules {
    /**
     * Every item in RAW is also in MEAT.
     */
    public static final Set<class_1792> RAW = Set.of(class_1802.field_8046, class_1802.field_8389,
            class_1802.field_8726, class_1802.field_8748, class_1802.field_8504, class_1802.field_8429,
            class_1802.field_8209, class_1802.field_8846, class_1802.field_8323);

    public static final Set<class_1792> MEAT = Set.of(
            class_1802.field_8046, class_1802.field_8176, class_1802.field_8389, class_1802.field_8261,
            class_1802.field_8726, class_1802.field_8544, class_1802.field_8748, class_1802.field_8347,
            class_1802.field_8504, class_1802.field_8752, class_1802.field_8429, class_1802.field_8373,
            class_1802.field_8209, class_1802.field_8509, class_1802.field_8846, class_1802.field_8323,
            class_1802.field_8511, class_1802.field_8308);

    private FoodSkillRules() {
    }

    /**
     * Only three character types can become unrestricted, each through a single skill; every other
     * type gets false.
     */
    public static boolean unrestricted(PlayerDestinyData d) {
        return switch (d.getCharacterType()) {
            case SKYRIDER -> d.isSkillUnlocked("sr_eat_more_foods");
            case BLAZEBORN -> d.isSkillUnlocked("bz_broader_diet");
            case DRAGONBORN -> d.isSkillUnlocked("db_eat_any_food");
            default -> false;
        };
    }

    /**
     * Checks run in order and the first match returns 0.5, so bonuses never stack, and no match
     * gives 0. The end flag matters only to the Dragonborn check, which uses the wider MEAT set.
     */
    public static float nutritionBonus(PlayerDestinyData d, class_1792 item, boolean end) {
        if (d.getCharacterType() == CharacterType.SKYRIDER && d.isSkillUnlocked("sr_better_diet")
                && RAW.contains(item)) {
            return 0.5F;
        }
        if (d.getCharacterType() == CharacterType.BLAZEBORN && d.isSkillUnlocked("bz_better_diet")
                && RAW.contains(item)) {
            return 0.5F;
        }
        if (end && d.getCharacterType() == CharacterType.DRAGONBORN
                && d.isSkillUnlocked("db_meateater") && MEAT.contains(item)) {
            return 0.5F;
        }
        return 0.0F;
    }
}
