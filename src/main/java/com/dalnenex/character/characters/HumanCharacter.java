/*
 * Defines a baseline character with no abilities, perks, passive effects or skill tree. It returns
 * an empty skill order, an empty tree and a single description line. The ability getters, extra
 * hearts and tick hook are not overridden here, so they come from BaseCharacter unchanged.
 */
package com.dalnenex.character.characters;

import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Plain baseline character with no abilities, perks or skill tree. */
public final class HumanCharacter extends BaseCharacter {

    @Override public CharacterType getType() { return CharacterType.HUMAN; }
    @Override public String getId() { return "human"; }
    @Override public String getDisplayName() { return "Human"; }
    /**
     * List.of() is immutable and empty, so there are no skills to order.
     */
    @Override public List<String> getSkillOrder() { return List.of(); }
    @Override public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {}
    @Override public List<class_2561> getDescription() {
        return List.of(class_2561.method_43470("A plain human. No Destiny abilities, perks, or skill tree."));
    }

    public static SkillTreeDefinition buildSkillTree() {
        // Uses the empty factory rather than a builder with no nodes, which keeps getSkillOrder
        // and the tree consistent: both have nothing in them.
        return SkillTreeDefinition.empty(CharacterType.HUMAN);
    }
}
