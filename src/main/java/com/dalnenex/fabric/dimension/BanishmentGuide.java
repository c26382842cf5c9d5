/*
 * Gives banished players a written guide and grants the advancement for a first banishment.
 * onBanished grants a single criterion, and only when the banishment count is exactly 1.
 * deliverIfReady refreshes older guide copies in the inventory whenever the player's counter is a
 * multiple of 100. Once a pending guide is flagged and the player qualifies, it also hands out one
 * book and clears the flag. Both new books and refreshed copies take their text from pages().
 */
package com.dalnenex.fabric.dimension;

import com.dalnenex.DestinyMod;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.dimension.BanishedDimension;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class BanishmentGuide {

    private BanishmentGuide() {}

    /**
     * Builds a new immutable four-page list on each call. None of these pages contains U+E100, so
     * a book refreshed from this list no longer passes the refresh test.
     */
    private static List<class_9262<class_2561>> pages() {
        return List.of(
                class_9262.method_57137(class_2561.method_43470(
                        "THE EXILE'S GUIDE\n\nFind 3 key fragments in abandoned chests.\n\n\n\n\n\n\n\nDeath cannot free you.")),
                class_9262.method_57137(class_2561.method_43470(
                        "CRAFT THE KEY\n\nUse a crafting table:\n\n\n\n\n\n\n\n\n\nBottom row stays empty.")),
                class_9262.method_57137(class_2561.method_43470(
                        "BUILD THE PORTAL\n\n12 crying obsidian:\nFlat on the ground.")),
                class_9262.method_57137(class_2561.method_43470(
                        "OPEN THE WAY\n\nLeave the corners and center empty. Use the key on a frame block, then step into the portal.\n\nRecover banished perks before your old skills.")));
    }

    public static void onBanished(class_3222 player) {
        PlayerDestinyData data = DestinyHelper.getData(player);
        // Only the first banishment counts: a count of 0, 2 or more returns without granting
        // anything.
        if (data.getBanishmentCount() != 1) return;
        class_8779 advancement = player.method_5682().method_3851()
                .method_12896(DestinyMod.id("first_banishment"));
        // If the advancement id is not found, the grant is skipped instead of failing.
        if (advancement != null) {
            player.method_14236().method_12878(advancement, "banished");
        }
    }

    public static void deliverIfReady(class_3222 player) {
        // The refresh runs before the eligibility checks, so it also happens for players who are
        // not banished. It runs at counter values such as 0, 100 and 200 and is skipped at every
        // other value.
        if (player.field_6012 % 100 == 0) {
            updateExistingGuides(player);
        }
        PlayerDestinyData data = DestinyHelper.getData(player);
        // Delivery needs all of these: banished, a pending guide flag, alive, and standing in the
        // banished world. A dead player or one elsewhere keeps the flag and is checked again on a
        // later call.
        if (!data.isBanished() || !data.hasPendingBanishmentGuide()) return;
        if (!player.method_5805() || player.method_51469().method_27983() != BanishedDimension.WORLD_KEY) return;
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49606, new class_9302(
                class_9262.method_57137("The Exile's Guide"),
                "The Banished Wastes",
                0,
                pages(),
                true));
        // When the inventory cannot take the book, it is dropped at the player instead, so
        // delivery still happens with a full inventory.
        if (!player.method_31548().method_7394(book)) {
            player.method_7328(book, false);
        }
        // The flag is cleared only after the book is handed out, so each pending flag yields one
        // book.
        data.markBanishmentGuideDelivered();
        player.method_7353(class_2561.method_43470("§5An Exile's Guide has been placed in your inventory."), false);
    }

    // Refreshes guides whose pages still contain the private-use glyph U+E100.
    private static void updateExistingGuides(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_31574(class_1802.field_8360)) continue;
            class_9302 content = stack.method_57824(class_9334.field_49606);
            // Besides the glyph test, the title and author must match the delivered guide exactly,
            // and a book with an empty page list is skipped.
            if (content == null
                    || !content.comp_2419().comp_2369().equals("The Exile's Guide")
                    || !content.comp_2420().equals("The Banished Wastes")
                    || content.comp_2422().isEmpty()
                    || content.comp_2422().stream().noneMatch(page -> page.comp_2369().getString()
                            .indexOf('\uE100') >= 0)) continue;
            // The content is rebuilt from the current pages and set back on the same stack, so the
            // book stays in its slot.
            stack.method_57379(class_9334.field_49606, content.method_58188(pages()));
        }
    }
}
