package com.dalnenex.ability;

import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Base for all abilities; cooldowns are keyed by getId() in the player data, so the id must stay
 * stable.
 */
public abstract class BaseAbility {

    /**
     * Kind of a tunable value: NUMBER is a numeric value with a min and max;
     * BLOCK_LIST is a comma-separated list of block registry ids (empty allowed).
     */
    public enum TunableType { NUMBER, BLOCK_LIST }

    public static class TunableField {
        public final String key;
        public final String label;
        public final TunableType type;
        /** NUMBER: numeric string. BLOCK_LIST: comma-separated block ids (may be empty). */
        public final String defaultValue;
        public final double min;
        public final double max;

        /** Numeric tunable with bounds {@code [min, max]}. */
        public TunableField(String key, String label, double defaultValue, double min, double max) {
            this.key = key;
            this.label = label;
            this.type = TunableType.NUMBER;
            this.defaultValue = String.valueOf(defaultValue);
            this.min = min;
            this.max = max;
        }

        /** List-of-block-ids tunable. */
        public TunableField(String key, String label, String defaultCsvBlockIds) {
            this.key = key;
            this.label = label;
            this.type = TunableType.BLOCK_LIST;
            this.defaultValue = defaultCsvBlockIds;
            this.min = 0;
            this.max = 0;
        }
    }

    /** Tunable values of this ability. Empty by default. */
    public List<TunableField> getTunableFields() {
        return List.of();
    }

    public abstract String getId();
    public abstract String getDisplayName();
    public abstract int getBaseCooldownTicks();
    public boolean isPrimary() { return true; }

    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    public boolean hasActiveDuration() { return false; }

    /**
     * Duration abilities start their cooldown elsewhere, when the duration ends, rather than on
     * activation.
     */
    public boolean startsCooldownOnActivation() { return !hasActiveDuration(); }

    /** Starts this ability's normal cooldown immediately without calling activate(). */
    protected final void startCooldownNow(class_3222 player, PlayerDestinyData data) {
        long tick = player.method_51469().method_8510();
        double overrideSeconds = DestinyConfig.getAbilityNumberOrNaN(getId(), "cooldown_seconds");
        // A NaN override means no configured value; otherwise seconds become ticks, for example
        // 7.5 gives 150.
        int cooldown = Double.isNaN(overrideSeconds) ? getCooldownTicks(data) : (int) Math.round(overrideSeconds * 20.0);
        data.setAbilityCooldown(getId(), tick, cooldown);
        onCooldownStarted(player, data, tick, cooldown);
    }

    /** Activates and starts normal cooldowns only for non-duration abilities. */
    public final boolean tryActivate(class_3222 player, PlayerDestinyData data) {
        if (!canActivate(player, data)) return false;
        activate(player, data);
        if (!startsCooldownOnActivation()) return true;
        long tick = player.method_51469().method_8510();
        double overrideSeconds = DestinyConfig.getAbilityNumberOrNaN(getId(), "cooldown_seconds");
        int cooldown = Double.isNaN(overrideSeconds) ? getCooldownTicks(data) : (int) Math.round(overrideSeconds * 20.0);
        data.setAbilityCooldown(getId(), tick, cooldown);
        onCooldownStarted(player, data, tick, cooldown);
        return true;
    }

    protected void onCooldownStarted(class_3222 player, PlayerDestinyData data, long tick, int cooldownTicks) {
    }

    protected abstract void activate(class_3222 player, PlayerDestinyData data);

    /**
     * Activates this ability with the player's skill bonuses suspended
     * (see {@link PlayerDestinyData#withoutSkillBonuses}), without checking or
     * starting any cooldown.
     */
    public final void forceActivate(class_3222 player, PlayerDestinyData data) {
        // The supplier's return value is not needed, so null is returned.
        data.withoutSkillBonuses(() -> {
            activate(player, data);
            return null;
        });
    }

    /**
     * Cooldown used when this ability is borrowed: the configured cooldown
     * override if one is set, otherwise the cooldown computed with the player's
     * skill bonuses suspended.
     */
    public final int getBorrowedCooldownTicks(PlayerDestinyData data) {
        double overrideSeconds = DestinyConfig.getAbilityNumberOrNaN(getId(), "cooldown_seconds");
        // The override applies unchanged to borrowed use, so skill bonuses matter only when no
        // override is set.
        return Double.isNaN(overrideSeconds) ? data.withoutSkillBonuses(() -> getCooldownTicks(data)) : (int) Math.round(overrideSeconds * 20.0);
    }

    public int getCooldownTicks(PlayerDestinyData data) {
        return getBaseCooldownTicks();
    }

    /**
     * Returns 1 when ready and 0 when the stored total is not positive; otherwise the fraction
     * already elapsed, for example 100 of 400 remaining gives 0.75.
     */
    public float getCooldownProgress(PlayerDestinyData data, long currentTick) {
        long remaining = data.getRemainingCooldown(getId(), currentTick);
        if (remaining <= 0) return 1.0f;
        // The base cooldown is passed as the fallback total for when none was stored.
        int total = data.getCooldownTotalTicks(getId(), getBaseCooldownTicks());
        if (total <= 0) return 0.0f;
        return Math.max(0.0f, Math.min(1.0f, 1.0f - ((float) remaining / total)));
    }

    public long getRemainingCooldownTicks(PlayerDestinyData data, long currentTick) {
        return data.getRemainingCooldown(getId(), currentTick);
    }

    /**
     * Returns the remaining fraction of the active duration, or null when nothing is running or it
     * has ended.
     */
    public Float getActiveDurationProgress(PlayerDestinyData data, long currentTick) {
        Long expiry = data.getActiveDurationExpiry(getId());
        Integer total = data.getActiveDurationTotalTicks(getId());
        // A total of zero or below would give a divide-by-zero, so that case returns null.
        if (expiry == null || total == null || total <= 0 || currentTick >= expiry) return null;
        return (expiry - currentTick) / (float) total;
    }

    public Long getActiveDurationTicksRemaining(PlayerDestinyData data, long currentTick) {
        Long expiry = data.getActiveDurationExpiry(getId());
        if (expiry == null || currentTick >= expiry) return null;
        return expiry - currentTick;
    }

    public class_2561 getDescription() {
        return class_2561.method_43471("ability.destiny." + getId() + ".desc");
    }
}
