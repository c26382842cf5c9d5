/*
 * Draws the Destiny HUD on every frame through a HudRenderCallback listener: labelled bars with a
 * progress strip, placed by HudLayout from the shared HudConfig and styled by
 * DestinyClientConfig's scale, opacity and toggles. When field_1724's method_5854 value is a
 * SculkDragonEntity, only three breath cooldown bars and the XP bar are drawn. Otherwise the
 * character's abilities are mapped to bars, the visible bars are chosen, their positions are
 * resolved, and each bar is drawn in stack order. Both paths push and scale the matrix stack and
 * set shader alpha, and they undo both in a finally block.
 */
package com.dalnenex.fabric.client.hud;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.MimicAbility;
import com.dalnenex.ability.characters.SculkXpAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.fabric.client.config.DestinyClientConfig;
import com.dalnenex.fabric.client.screen.DestinyGuiTheme;
import com.dalnenex.registry.CharacterRegistry;
import com.dalnenex.sculk.SculkDragonEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class DestinyHudRenderer {

    /**
     * Bar width in unscaled HUD units; it fixes the right text's alignment, the progress strip
     * width and the name label's sideways offset.
     */
    private static final int BAR_W = 160;
    private static final int BAR_H = 22;

    /**
     * Loaded once at class initialization and read on every frame through HudLayout, so changes
     * made to this object show on the next frame.
     */
    public static HudConfig config = HudConfig.load();

    public static void register() {
        // Each call adds another listener, so calling this twice would draw the HUD twice per
        // frame.
        HudRenderCallback.EVENT.register(DestinyHudRenderer::onHudRender);
    }

    private static void onHudRender(class_332 ctx, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1690.field_1842) return;

        if (mc.field_1724.method_5854() instanceof SculkDragonEntity dragon) {
            drawDragonHud(ctx, mc, dragon);
            return;
        }

        PlayerDestinyData data = DestinyModFabricClient.clientData;
        if (!data.hasChosenCharacter() || data.getCharacterType() == CharacterType.HUMAN) return;

        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        if (character == null) return;

        DestinyClientConfig visual = DestinyClientConfig.get();
        long tick = mc.field_1687.method_8510();

        ctx.method_51448().method_22903();
        // The scale applies to x and y only, so every coordinate below is in scaled units; this is
        // why the available width later divides by hudScale.
        ctx.method_51448().method_22905(visual.hudScale, visual.hudScale, 1);
        RenderSystem.enableBlend();
        // Opacity is set on the shader color here, and text colors carry the same alpha through
        // textColor.
        RenderSystem.setShaderColor(1, 1, 1, visual.hudOpacity);
        try {
        // Null abilities are stored too. Only bars with a non-null ability become visible below,
        // and drawAbility ignores nulls.
        EnumMap<HudLayout.Bar, BaseAbility> abilities = new EnumMap<>(HudLayout.Bar.class);
        abilities.put(HudLayout.Bar.PRIMARY, character.getPrimaryAbility(data));
        abilities.put(HudLayout.Bar.SECONDARY, character.getSecondaryAbility(data));
        abilities.put(HudLayout.Bar.TERTIARY, character.getTertiaryAbility(data));
        // The MIMIC bar shows the active mimic slot for BUGGED_FRAGMENT and the fourth ability for
        // SCULKBORN; for other characters it stays empty and hidden.
        if (data.getCharacterType() == CharacterType.BUGGED_FRAGMENT) {
            abilities.put(HudLayout.Bar.MIMIC, MimicAbility.getActiveSlotAbility(data, tick));
        } else if (data.getCharacterType() == CharacterType.SCULKBORN) {
            abilities.put(HudLayout.Bar.MIMIC, character.getFourthAbility(data));
        }
        abilities.put(HudLayout.Bar.FIFTH, character.getFifthAbility(data));

        // XP is always visible, and STABILITY is added only for BUGGED_FRAGMENT.
        EnumSet<HudLayout.Bar> visible = EnumSet.of(HudLayout.Bar.XP);
        abilities.forEach((bar, ability) -> { if (ability != null) visible.add(bar); });
        if (data.getCharacterType() == CharacterType.BUGGED_FRAGMENT) visible.add(HudLayout.Bar.STABILITY);
        Map<HudLayout.Bar, HudLayout.Position> positions = HudLayout.resolve(config, visible);

        if (visual.showCharacterNameInHud && !positions.isEmpty()) {
            // The name anchors to the first visible bar in stack order, falling back to XP's
            // position.
            var anchor = positions.get(HudLayout.order(config).stream().filter(visible::contains).findFirst().orElse(HudLayout.Bar.XP));
            int nameX = anchor.x(); int nameY = anchor.y() - 11;
            // With no room above the bar, the name moves to its right: an anchor at (5, 5) gives
            // nameY -6, so the label goes to (173, 6).
            if (nameY < 0) { nameX += BAR_W + 8; nameY = anchor.y() + 1; }
            // Width left for the name in scaled units: a method_4486 value of 854 at hudScale 2
            // with nameX 173 leaves 427 - 173 - 4 = 250. A label with no room is skipped.
            int available = (int) (mc.method_22683().method_4486() / visual.hudScale) - nameX - 4;
            if (available > 0) {
                String prefix = data.getCharacterType().isLegendary() ? "Legendary: " : "";
                ctx.method_51433(mc.field_1772,
                        mc.field_1772.method_27523(prefix + character.getDisplayName(), available),
                        nameX, nameY, textColor(visual, 0xFFFFFF), true);
            }
        }

        for (HudLayout.Bar bar : HudLayout.order(config)) {
            HudLayout.Position pos = positions.get(bar);
            if (pos == null) continue;
            if (bar == HudLayout.Bar.XP) {
                int cost = DestinyHelper.getNextSkillCost(data);
                // A cost of zero or less shows MAX with a full strip. Otherwise the fill is
                // capped, so 150 XP toward a cost of 100 reads "150 / 100" at full width.
                drawBar(ctx, pos.x(), pos.y(), "Destiny XP",
                        data.getXp() + " / " + (cost > 0 ? cost : "MAX"),
                        cost > 0 ? Math.min(1f, data.getXp() / (float) cost) : 1f, "xp", visual);
                continue;
            }
            if (bar == HudLayout.Bar.STABILITY) {
                // The percentage is truncated, so 24.9 shows 24% and turns the strip red, because
                // the red threshold is anything below 25.
                drawBar(ctx, pos.x(), pos.y(), "Stability", (int) data.getStability() + "%",
                        data.getStability() / 100f, data.getStability() < 25 ? "red" : "purple", visual);
                continue;
            }
            // XP and STABILITY already continued above, so the default branch only serves MIMIC.
            class_304 key = switch (bar) {
                case PRIMARY -> DestinyModFabricClient.PRIMARY_ABILITY_KEY;
                case SECONDARY -> DestinyModFabricClient.SECONDARY_ABILITY_KEY;
                case TERTIARY -> DestinyModFabricClient.TERTIARY_ABILITY_KEY;
                case FIFTH -> DestinyModFabricClient.FIFTH_ABILITY_KEY;
                default -> DestinyModFabricClient.MIMIC_SLOT_KEY;
            };
            drawAbility(ctx, pos.x(), pos.y(), key, abilities.get(bar), data, tick, visual);
        }
        } finally {
            // Restoring opaque color and popping the matrix in finally keeps a thrown exception
            // from leaving the scale and alpha on later HUD drawing.
            RenderSystem.setShaderColor(1, 1, 1, 1);
            ctx.method_51448().method_22909();
        }
    }

    // ---- Sculk Dragon ---------------------------------------------------------

    private static void drawDragonHud(class_332 ctx, class_310 mc, SculkDragonEntity dragon) {
        DestinyClientConfig visual = DestinyClientConfig.get();
        HudLayout.Bar[] bars = {HudLayout.Bar.PRIMARY, HudLayout.Bar.SECONDARY, HudLayout.Bar.TERTIARY};
        Map<HudLayout.Bar, HudLayout.Position> positions = HudLayout.resolve(config,
                EnumSet.of(HudLayout.Bar.PRIMARY, HudLayout.Bar.SECONDARY, HudLayout.Bar.TERTIARY, HudLayout.Bar.XP));
        class_304[] keys = {
                DestinyModFabricClient.PRIMARY_ABILITY_KEY, DestinyModFabricClient.SECONDARY_ABILITY_KEY,
                DestinyModFabricClient.TERTIARY_ABILITY_KEY
        };
        String[] names = {"Dragon Breath", "Breath Orb", "Sculk Orb"};
        // Full cooldown lengths in ticks for the three breaths, in the same index order as bars,
        // keys and names.
        int[] totals = {120, 300, 400};

        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(visual.hudScale, visual.hudScale, 1);
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1, 1, 1, visual.hudOpacity);
        try {
            for (int i = 0; i < 3; i++) {
                HudLayout.Position pos = positions.get(bars[i]);
                if (pos == null) continue;
                // Remaining ticks for breath i. For example, 60 of 120 gives a half-filled strip
                // and 3.0s (60 / 20), and Math.max keeps the fill at zero if rem exceeds the
                // total.
                long rem = dragon.breathRemaining(i);
                drawBar(ctx, pos.x(), pos.y(),
                        keys[i].method_16007().getString() + " - " + names[i],
                        rem == 0 ? "Ready" : String.format(Locale.ROOT, "%.1fs", rem / 20f),
                        Math.max(0f, 1f - (float) rem / totals[i]), "purple", visual);
            }

            // --- Destiny XP bar ---
            HudLayout.Position xpPos = positions.get(HudLayout.Bar.XP);
            if (xpPos != null) {
                PlayerDestinyData data = DestinyModFabricClient.clientData;
                int cost = DestinyHelper.getNextSkillCost(data);
                drawBar(ctx, xpPos.x(), xpPos.y(), "Destiny XP",
                        data.getXp() + " / " + (cost > 0 ? cost : "MAX"),
                        cost > 0 ? Math.min(1f, (float) data.getXp() / cost) : 1f,
                        "xp", visual);
            }
        } finally {
            RenderSystem.setShaderColor(1, 1, 1, 1);
            ctx.method_51448().method_22909();
        }
    }

    // ---- Bars -----------------------------------------------------------------

    private static void drawAbility(class_332 ctx, int x, int y, class_304 key,
                                    BaseAbility ability, PlayerDestinyData data, long tick, DestinyClientConfig visual) {
        if (ability == null) return;

        Float activeDuration = ability.getActiveDurationProgress(data, tick);
        // An active duration takes precedence over the cooldown. The ability counts as ready only
        // when it is not active and its cooldown progress has reached 1.
        float progress = activeDuration != null ? activeDuration : ability.getCooldownProgress(data, tick);
        boolean ready = activeDuration == null && progress >= 1.0f;

        String rightText = ready ? "Ready" : "";
        if (visual.showCooldownNumbers && !ready) {
            Long remaining = activeDuration != null
                    ? ability.getActiveDurationTicksRemaining(data, tick)
                    : ability.getRemainingCooldownTicks(data, tick);
            // A null remaining count shows 0.0s, and Locale.ROOT keeps the decimal point
            // regardless of the system locale.
            long ticks = remaining != null ? remaining : 0L;
            rightText = String.format(Locale.ROOT, "%.1fs", ticks / 20f);
        }
        if (ability instanceof SculkXpAbility) {
            // Burst needs both the sk_xp_burst skill and burst mode switched on. When the ability
            // is ready, the charge replaces Ready, for example "Heal 30 XP".
            boolean burstMode = data.isSkillUnlocked("sk_xp_burst") && data.isSculkXpBurstMode();
            rightText = (burstMode ? "Burst " : "Heal ") +
                    (ready ? data.getSculkXpCharge() + " XP" : rightText);
        }

        String keyName = key != null ? key.method_16007().getString() : "?";
        // Colors are yellow while active, green when ready and blue while cooling down; a null key
        // shows "?".
        drawBar(ctx, x, y, "[" + keyName + "] " + ability.getDisplayName(), rightText, progress,
                activeDuration != null ? "yellow" : ready ? "green" : "blue", visual);
    }

    private static void drawBar(class_332 ctx, int x, int y, String left, String right,
                                float progress, String colorKey, DestinyClientConfig visual) {
        class_327 tr = class_310.method_1551().field_1772;
        int rightW = tr.method_1727(right);
        // The left label is limited to BAR_W minus the right text's width minus a 5-unit gap, but
        // never below 20.
        String nameFit = tr.method_27523(left, Math.max(20, BAR_W - rightW - 5));
        ctx.method_51433(tr, nameFit, x, y + 1, textColor(visual, 0xFFFFFF), true);
        ctx.method_51433(tr, right, x + BAR_W - rightW, y + 1, textColor(visual, 0xFFFFFF), true);
        // The strip sits 13 units below the bar's top, under both text runs drawn at y + 1.
        DestinyGuiTheme.progress(ctx, x, y + 13, BAR_W, 5, progress, colorKey);
    }

    private static int textColor(DestinyClientConfig cfg, int rgb) {
        // Opacity becomes the top color byte: 0.5 rounds to 128, giving 0x80FFFFFF for white.
        int a = Math.round(cfg.hudOpacity * 255);
        return (a << 24) | rgb;
    }
}
