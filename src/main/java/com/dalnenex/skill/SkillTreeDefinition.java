/*
 * Holds the ordered skill list for one character type and answers progress questions by checking
 * each node id against a player's unlocked skills. Trees come from Builder, which starts with the
 * default nodes, or from empty(), and can be extended with withExtraNodes; each instance keeps an
 * unmodifiable copy of its list.
 */
package com.dalnenex.skill;

import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;

import java.util.ArrayList;
import java.util.List;

public class SkillTreeDefinition {
    private final CharacterType characterType;
    private final List<SkillNode> nodes;

    private SkillTreeDefinition(CharacterType characterType, List<SkillNode> nodes) {
        this.characterType = characterType;
        // List.copyOf gives an unmodifiable copy, so later changes to the builder's or caller's
        // list do not reach this tree; it throws on null elements.
        this.nodes = List.copyOf(nodes);
    }

    public static SkillTreeDefinition empty(CharacterType type) {
        return new SkillTreeDefinition(type, List.of());
    }

    public CharacterType getCharacterType() { return characterType; }
    public List<SkillNode> getNodes() { return nodes; }

    public int getTotalSkillCount() {
        return nodes.size();
    }

    public int getUnlockedCount(PlayerDestinyData data) {
        int count = 0;
        for (SkillNode node : nodes) {
            if (data.isSkillUnlocked(node.getId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first locked node in list order, even if later nodes are already unlocked; null
     * once all are unlocked.
     */
    public SkillNode getNextSkill(PlayerDestinyData data) {
        for (SkillNode node : nodes) {
            if (!data.isSkillUnlocked(node.getId())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Same scan as getNextSkill, returning -1 instead of null.
     */
    public int getNextSkillIndex(PlayerDestinyData data) {
        for (int i = 0; i < nodes.size(); i++) {
            if (!data.isSkillUnlocked(nodes.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public List<SkillNode> getUnlockedNodes(PlayerDestinyData data) {
        List<SkillNode> result = new ArrayList<>();
        for (SkillNode node : nodes) {
            if (data.isSkillUnlocked(node.getId())) {
                result.add(node);
            }
        }
        return result;
    }

    public boolean isComplete(PlayerDestinyData data) {
        return getNextSkill(data) == null;
    }

    /**
     * Returns this instance for an empty list; otherwise a new tree with the extra nodes after the
     * existing ones, leaving this one unchanged.
     */
    public SkillTreeDefinition withExtraNodes(List<SkillNode> extra) {
        if (extra.isEmpty()) return this;
        List<SkillNode> merged = new ArrayList<>(nodes);
        merged.addAll(extra);
        return new SkillTreeDefinition(characterType, merged);
    }

    public static Builder builder(CharacterType type) {
        return new Builder(type);
    }

    public static class Builder {
        private final CharacterType characterType;
        private final List<SkillNode> nodes = new ArrayList<>();

        /**
         * Seeds the list with the five default nodes, so added nodes come after them.
         */
        public Builder(CharacterType characterType) {
            this.characterType = characterType;
            for (SkillNode def : SkillNode.Defaults.all()) {
                nodes.add(def);
            }
        }

        public Builder add(SkillNode node) {
            nodes.add(node);
            return this;
        }

        public Builder add(String id, String name, String desc, int xpCost, SkillNode.SkillNodeType type) {
            return add(new SkillNode(id, name, desc, xpCost, type));
        }

        public SkillTreeDefinition build() {
            return new SkillTreeDefinition(characterType, nodes);
        }
    }
}
