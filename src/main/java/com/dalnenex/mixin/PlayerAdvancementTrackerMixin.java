/*
 * Awards Destiny XP when one of the owner's advancements becomes complete. The head hook of
 * grantCriterion pushes whether progress was already complete, and the return hook pops that flag.
 * Only a call that returned true and moved the advancement from incomplete to complete goes on.
 * Points come from the advancement's display frame through DestinyConfig. After adding XP, the
 * owner is synced if a callback is set and sent a message with the points and frame label.
 */
package com.dalnenex.mixin;

import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;

import net.minecraft.class_167;
import net.minecraft.class_185;
import net.minecraft.class_2561;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public abstract class PlayerAdvancementTrackerMixin {

    @Shadow
    private class_3222 field_13391; // owner

    /**
     * One entry per grantCriterion call in progress, so nested grants each pop the flag they
     * pushed.
     */
    @Unique
    private final Deque<Boolean> destiny$completionStack = new ArrayDeque<>();

    @Inject(method = "grantCriterion", at = @At("HEAD"))
    private void destiny$rememberCompletion(class_8779 advancementEntry, String criterionName,
                                            CallbackInfoReturnable<Boolean> cir) {
        class_167 progress = this.method_12882(advancementEntry);
        destiny$completionStack.push(progress.method_740());
    }

    @Shadow
    public abstract class_167 method_12882(class_8779 advancementEntry);

    @Inject(method = "grantCriterion", at = @At("RETURN"))
    private void destiny$onCriterionGranted(class_8779 advancementEntry, String criterionName,
                                            CallbackInfoReturnable<Boolean> cir) {
        boolean wasComplete = destiny$completionStack.pop();
        // A false return means this grant changed nothing. An already complete advancement must
        // not pay out again for later criteria.
        if (wasComplete || !cir.getReturnValue()) return;

        // Check if the advancement just became fully complete
        class_167 progress = this.method_12882(advancementEntry);
        // Progress is read again after the grant, because a single criterion may not finish a
        // multi-criterion advancement.
        if (progress == null || !progress.method_740()) return;

        if (this.field_13391 == null) return;

        PlayerDestinyData data = ((PlayerDestinyDataHolder) this.field_13391).destiny$getData();
        // Players who have not chosen a character earn nothing, and their XP is left alone.
        if (!data.hasChosenCharacter()) return;

        int points = resolvePoints(advancementEntry);
        // A config value of zero or less turns off awards for that frame. Advancements with no
        // display also return 0 here.
        if (points <= 0) return;

        data.addXp(points);
        // The sync callback is optional; when it is null the XP change is only stored in the
        // player data.
        if (DestinyHelper.SYNC_CALLBACK != null) DestinyHelper.SYNC_CALLBACK.accept(this.field_13391);
        String label = resolveLabel(advancementEntry);
        this.field_13391.method_7353(class_2561.method_43470("§e+" + points + " Ability Points §7(" + label + ")"), true);
    }

    private static int resolvePoints(class_8779 entry) {
        DestinyConfig cfg = DestinyConfig.get();
        Optional<class_185> display = entry.comp_1920().comp_1913();
        if (display.isEmpty()) return 0;
        // A switch expression over an enum with no default must name every constant, so each frame
        // maps to one config field.
        return switch (display.get().method_815()) {
            case field_1254 -> cfg.advancementTaskPoints;
            case field_1249 -> cfg.advancementGoalPoints;
            case field_1250 -> cfg.advancementChallengePoints;
        };
    }

    private static String resolveLabel(class_8779 entry) {
        Optional<class_185> display = entry.comp_1920().comp_1913();
        // Unreachable from the award path, since an advancement with no display already stopped at
        // the points check. The fallback only matters for other callers.
        if (display.isEmpty()) return "Advancement";
        return switch (display.get().method_815()) {
            case field_1254 -> "Advancement";
            case field_1249 -> "§6Goal";
            case field_1250 -> "§5§lChallenge";
        };
    }
}
