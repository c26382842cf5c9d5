/*
 * Holds one user-defined skill as public fields with defaults, and turns it into a special
 * skill-tree node.
 */
package com.dalnenex.config;

import com.dalnenex.skill.SkillNode;

import java.util.HashSet;
import java.util.Set;

public class CustomSkillEntry {
    public String id;
    public String displayName   = "New Skill";
    public String description   = "A custom skill.";
    public int    cost          = 150;
    public CustomSkillEffectType effectType = CustomSkillEffectType.SPEED_BOOST;
    /** Effect level, 1–5. */
    public int    level         = 1;
    /** Empty = this skill is unavailable. Add character type IDs to assign it. */
    public Set<String> targetCharacterIds = new HashSet<>();

    public CustomSkillEntry() {
        // The id joins the current time in milliseconds with a random number from 0 to 9999;
        // DestinyConfig.validate requires it to be unique and at most 96 characters.
        this.id = "custom_" + System.currentTimeMillis() + "_"
                + (int)(Math.random() * 10000);
    }

    public SkillNode toSkillNode() {
        return new SkillNode(id, displayName, description, cost,
                SkillNode.SkillNodeType.SPECIAL);
    }
}
