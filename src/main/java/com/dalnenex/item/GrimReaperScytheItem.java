package com.dalnenex.item;

import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Grim Reaper's Scythe.
 *
 * Two independent modes, changed through a menu opened with sneak + right click:
 *
 *   • CHARGE MODE 0 — "Death Bolt": charging for at least 20 ticks fires the
 *     bolt, 15s cooldown, the scythe takes one point of wear.
 *   • CHARGE MODE 1 — "Self banishment": charging for at least 20 ticks
 *     consumes the scythe and banishes the user.
 *   • MELEE MODE 0  — a lethal melee hit banishes the victim.
 *   • MELEE MODE 1  — kills normally.
 *
 * Modes are stored in the stack's custom data.
 */
public class GrimReaperScytheItem extends class_1829 {

    private static final String BOLT_COOLDOWN = "scythe_death_bolt";
    /**
     * 300 ticks at 20 ticks per second gives the 15 seconds shown in the tooltip.
     */
    private static final int BOLT_COOLDOWN_TICKS = 300; // 15 seconds

    /**
     * When null, self banishment does nothing and the scythe is kept.
     */
    public static @Nullable Consumer<class_3222> BANISH_CALLBACK = null;

    public static @Nullable Consumer<class_3222> TOTEM_BANISH_CALLBACK = null;

    /** Opens the mode-config menu. */
    public static @Nullable Consumer<class_3222> OPEN_MENU_CALLBACK = null;

    /**
     * When null, charge mode 0 fires nothing, sets no cooldown and causes no wear.
     */
    public static @Nullable Consumer<class_3222> FIRE_BOLT_CALLBACK = null;

    public GrimReaperScytheItem(class_1792.class_1793 settings) {
        super(class_1834.field_8923, settings);
    }

    // ── Modes (persisted in the stack's custom data component) ───────────────

    public static int meleeMode(class_1799 stack) { return mode(stack, "MeleeMode"); }

    public static int chargeMode(class_1799 stack) { return mode(stack, "ChargeMode"); }

    /**
     * Any stored value other than 1, including a missing key, reads as mode 0.
     */
    private static int mode(class_1799 stack, String key) {
        class_9279 data = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        return data.method_57461().method_10550(key) == 1 ? 1 : 0;
    }

    /** feature: 0 = melee mode, 1 = charge mode. */
    public static void setMode(class_1799 stack, int feature, int value) {
        // Ignores non-scythe stacks and any feature or value outside 0 and 1.
        if (!(stack.method_7909() instanceof GrimReaperScytheItem)
                || (feature != 0 && feature != 1) || (value != 0 && value != 1)) return;
        // The tag is edited and then written back as a new component, so the change is stored on
        // the stack.
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10569(feature == 0 ? "MeleeMode" : "ChargeMode", value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    // ── Right click ──────────────────────────────────────────────────────────

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Shift + right click opens the mode-config menu
        if (user.method_5715()) {
            // Only the server opens the menu; the client still swings or succeeds through the
            // result below.
            if (!world.method_8608() && user instanceof class_3222 player
                    && OPEN_MENU_CALLBACK != null) {
                OPEN_MENU_CALLBACK.accept(player);
            }
            return class_1271.method_29237(stack, world.method_8608());
        }

        // Plain right click begins the charge
        user.method_6019(hand);
        // Consume result keeps the item in use so release can measure the charge time.
        return class_1271.method_22428(stack);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // Maximum use time; the charge length is this minus the remaining ticks at release.
        return 72000;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Example: releasing with 71980 ticks remaining gives 72000 − 71980 = 20, the minimum that
        // fires.
        int charged = this.method_7881(stack, user) - remainingUseTicks;
        if (world.method_8608() || !(user instanceof class_3222 player) || charged < 20)
            return;

        // Charge mode 1 — banish: consumes the scythe, banishes the user
        if (chargeMode(stack) == 1) {
            // Already banished users keep the scythe; it is consumed only when a callback will
            // banish them.
            if (!((PlayerDestinyDataHolder) player).destiny$getData().isBanished()
                    && BANISH_CALLBACK != null) {
                stack.method_7934(1);
                BANISH_CALLBACK.accept(player);
            }
            return;
        }

        // Charge mode 0 — death bolt
        if (FIRE_BOLT_CALLBACK == null) return;
        PlayerDestinyData data = ((PlayerDestinyDataHolder) player).destiny$getData();
        long now = world.method_8510();
        if (data.isAbilityOnCooldown(BOLT_COOLDOWN, now)) {
            // Rounds ticks up to whole seconds: 21 ticks left shows 2s, 20 ticks shows 1s.
            long secs = (data.getRemainingCooldown(BOLT_COOLDOWN, now) + 19L) / 20L;
            player.method_7353(class_2561.method_43470("§8Death Bolt ready in " + secs + "s"), true);
            return;
        }
        FIRE_BOLT_CALLBACK.accept(player);
        // The cooldown starts only after the bolt has fired.
        data.setAbilityCooldown(BOLT_COOLDOWN, now, BOLT_COOLDOWN_TICKS);
        // One point of wear per bolt; the break callback does nothing extra.
        stack.method_7956(1, (class_3218) world, player, broken -> { });
    }

    // ── Presentation ─────────────────────────────────────────────────────────

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);
        tooltip.add(class_2561.method_43470("Melee: " + (meleeMode(stack) == 0
                ? "Banish on lethal hit" : "Kill normally")));
        tooltip.add(class_2561.method_43470("Charge: " + (chargeMode(stack) == 0
                ? "Death Bolt" : "Self banishment (breaks scythe)")));
        tooltip.add(class_2561.method_43470("Death Bolt: 1½ hearts · 15s cooldown"));
        tooltip.add(class_2561.method_43470("Sneak + right click: change modes"));
    }

    // ── Melee banishment helpers ─────────────────────────────────────────────

    /** True when a hit of the given damage would be a killing blow that should banish instead. */
    public static boolean isFatalBanishmentBlow(class_3222 victim, float amount) {
        // Creative and spectator players are never banished by a hit.
        if (victim.method_7337() || victim.method_7325()) return false;
        if (((PlayerDestinyDataHolder) victim).destiny$getData().isBanished()) return false;
        // A hit that leaves exactly 0 health counts as fatal.
        return victim.method_6032() - amount <= 0.0F;
    }

    public static boolean holdsScythe(class_1657 player) {
        // Checks the main hand only.
        return player.method_6047().method_7909() instanceof GrimReaperScytheItem;
    }
}
