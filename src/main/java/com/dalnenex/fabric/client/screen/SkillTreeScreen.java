/*
 * Shows a character's skills as a horizontal, scrollable row of cards and lets the player buy the
 * next one with Destiny XP. init reads the tree into cached fields through refreshData, sizes the
 * description panel and adds the arrow and unlock buttons. Each render pass then draws the top
 * bar, the clipped card row and the description panel, and updates the unlock button from the same
 * cached fields. The render pass also records which card is under the pointer, and both mouse
 * clicks and the description panel read that value, so they act on the previous frame. Buying
 * sends an UnlockSkillPayload and re-reads the cache, while the static create() picks this screen,
 * the banished-perks screen or the branching tree.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.network.DestinyPackets;
import com.dalnenex.registry.CharacterRegistry;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Fabric Skill Tree — a linear upgrade row.
 *
 * <h3>Design</h3>
 * A horizontal scrollable row of node cards, each card representing one
 * upcoming or unlocked skill.
 *
 * <ul>
 *   <li>Each card shows: type tag, name, cost (only for NEXT),
 *       and a status badge (LOCKED / NEXT / DONE).</li>
 *   <li>Connector lines between cards show progression flow.</li>
 *   <li>A fixed description panel below the scroll row shows detail for the
 *       hovered OR selected node.</li>
 *   <li>XP progress bar at the top with exact numbers.</li>
 *   <li>Big prominent "Unlock: [Name] (N XP)" button — only clickable when
 *       the player has enough XP.</li>
 *   <li>Scroll wheel / left-right arrow buttons scroll the row.</li>
 * </ul>
 */
public class SkillTreeScreen extends class_437 {

    /** Opens the preferred skill-tree screen for the player's current state. */
    public static class_437 create() {
        // Until the banished perks are complete, that screen takes the place of either skill tree;
        // after that, the config flag chooses between the branching layout and this linear one.
        if (!DestinyModFabricClient.clientData.banishedPerksComplete()) {
            return new BanishedPerksScreen();
        }
        return DestinyConfig.get().useBranchingSkillTree
                ? new BranchingSkillTreeScreen()
                : new SkillTreeScreen();
    }

    // ── Layout constants ─────────────────────────────────────────────────────

    private static final int NODE_W   = 68;   // width of each node card (px)
    private static final int NODE_H   = 72;
    private static final int NODE_GAP = 28;   // gap between cards for connector line
    /**
     * Horizontal distance from one card's left edge to the next, 68 + 28 = 96 px. Every scroll
     * step, card position and the scroll limit are measured in this unit.
     */
    private static final int NODE_STEP = NODE_W + NODE_GAP;

    /** Y offset of the node row from the top of the screen. */
    private static final int ROW_Y_OFFSET = 60;

    /** Height of the description panel. */
    private int descPanelHeight = NODE_H;

    /** Unlock button width/height. */
    private static final int BTN_W = 220;
    private static final int BTN_H = 20;

    // ── Colours ──────────────────────────────────────────────────────────────

    private static final int COL_BG           = 0xFF080814;
    private static final int COL_PANEL        = 0xFF0E0E20;
    private static final int COL_BORDER       = 0xFF334466;
    private static final int COL_UNLOCKED     = 0xFF22AA44;
    private static final int COL_UNLOCKED_BRD = 0xFF44CC66;
    private static final int COL_NEXT_BRD     = 0xFFFFD700;   // gold — next purchasable
    private static final int COL_NEXT_BG      = 0xFF1E1A00;
    private static final int COL_LOCKED_BG    = 0xFF0A0A16;
    private static final int COL_LOCKED_TXT   = 0xFF555577;
    private static final int COL_CONNECTOR    = 0xFF334455;
    private static final int COL_CONNECTOR_ON = 0xFF44CC66;   // line after an unlocked node
    private static final int COL_TEXT         = 0xFFFFFFFF;
    private static final int COL_TITLE        = 0xFFFFD700;
    private static final int COL_XP_BAR       = 0xFF55AAFF;
    private static final int COL_XP_BG        = 0xFF111133;
    /** Banished — red-tint background and border. */
    private static final int COL_BANISHED_BG  = 0xFF100808;
    private static final int COL_BANISHED_BRD = 0xFF880000;
    private static final int COL_RECOVERY_AVAIL = 0xFF993300;
    private static final int COL_RECOVERY_DONE  = 0xFF226622;
    private static final int COL_RECOVERY_LOCK  = 0xFF442222;

    // ── Per-type colour ───────────────────────────────────────────────────────

    private static int typeColor(SkillNode.SkillNodeType t) {
        // Gives each node type its card and tag hue; the switch expression names every enum
        // constant, so it needs no default branch.
        return switch (t) {
            case STAT_BOOST     -> 0xFFFFCC66;   // warm gold
            case UNLOCK_ABILITY -> 0xFF00DDFF;   // cyan
            case PASSIVE_BUFF   -> 0xFF66DD99;   // green
            case DEBUFF_REMOVE  -> 0xFFFF9922;   // amber
            case SPECIAL        -> 0xFFAA55FF;   // purple
        };
    }

    private static String typeLabel(SkillNode.SkillNodeType t) {
        return switch (t) {
            case STAT_BOOST     -> "STAT";
            case UNLOCK_ABILITY -> "ABILITY";
            case PASSIVE_BUFF   -> "PASSIVE";
            case DEBUFF_REMOVE  -> "DEBUFF-";
            case SPECIAL        -> "SPECIAL";
        };
    }

    // ── State ────────────────────────────────────────────────────────────────

    private int scrollOffset = 0;   // horizontal pixel scroll
    /**
     * Index of the card under the pointer in the last render pass, or -1; it is reset at the start
     * of each pass before the card loop.
     */
    private int hoveredNode  = -1;
    private int selectedNode = -1;  // last clicked / hovered-then-clicked
    private class_4185 unlockButton;
    private class_4185 scrollLeft;
    private class_4185 scrollRight;

    // Cached from PlayerDestinyData by refreshData()
    private List<SkillNode> nodes;
    /**
     * Index into nodes of the next card to buy, or -1 when there is none; it drives the NEXT
     * badge, the button label, the button's active state and the initial scroll.
     */
    private int nextIndex;
    private int unlockedCount;
    /**
     * Price of the next skill, taken from DestinyHelper for the whole player rather than read from
     * the node itself.
     */
    private int xpCost;

    public SkillTreeScreen() {
        super(class_2561.method_43470("Skill Tree"));
    }

    // ════════════════════════════════════════════════════════════════════════
    //  Init
    // ════════════════════════════════════════════════════════════════════════

    @Override
    protected void method_25426() {
        // Must run before the buttons are built, because the unlock button's label and active
        // state and the initial scroll offset all read nodes, nextIndex and xpCost.
        refreshData();

        int contentY = ROW_Y_OFFSET + NODE_H + 12;   // content area top
        // Reserves 48 px below the row for the button. For example, a height of 240 gives availH
        // 60 and a 60 px panel, while a height of 300 gives 120, which is capped to NODE_H, so the
        // panel is 72 px.
        int availH   = field_22790 - ROW_Y_OFFSET - NODE_H - 48; // space for desc panel
        descPanelHeight = Math.min(NODE_H, Math.max(60, availH));

        // Small scroll buttons at left/right edges of the row
        scrollLeft  = class_4185.method_46430(class_2561.method_43470("\u25c4"), b -> scrollOffset = Math.max(0, scrollOffset - NODE_STEP))
                .method_46434(6, ROW_Y_OFFSET + NODE_H / 2 - BTN_H / 2, 18, BTN_H).method_46431();
        // Both arrows move one card (96 px); the left arrow stops at 0, and the right one goes
        // through scrollRight() so it stops at maxScroll(). Both are vertically centred on the
        // card row.
        scrollRight = class_4185.method_46430(class_2561.method_43470("\u25ba"), b -> scrollRight())
                .method_46434(field_22789 - 24, ROW_Y_OFFSET + NODE_H / 2 - BTN_H / 2, 18, BTN_H).method_46431();

        // Big unlock button below the desc panel
        int btnX = (field_22789 - BTN_W) / 2;
        // The button sits 8 px below the description panel, e.g. at 144 + 72 + 8 = 224 with a
        // full-height panel.
        int btnY = contentY + descPanelHeight + 8;
        unlockButton = class_4185.method_46430(unlockButtonText(), b -> sendUnlock())
                .method_46434(btnX, btnY, BTN_W, BTN_H).method_46431();
        // At creation the button is enabled only when there is a next skill; the XP check is added
        // each frame in render.
        unlockButton.field_22763 = nextIndex >= 0;

        method_37063(scrollLeft);
        method_37063(scrollRight);
        method_37063(unlockButton);

        // Scroll to the next-to-unlock node on open
        if (nextIndex > 0) {
            // Leaves the last unlocked card visible to the left of the NEXT card, e.g. nextIndex 3
            // gives offset 2 * 96 = 192 px, clamped to maxScroll() as scrollRight() is.
            scrollOffset = Math.min(maxScroll(), (nextIndex - 1) * NODE_STEP);
        }
    }

    /**
     * Re-reads the cached values from the shared client data. When no tree is registered for the
     * character type, the row is empty and nextIndex is -1, so the screen reports the tree as
     * complete.
     */
    private void refreshData() {
        PlayerDestinyData data = DestinyModFabricClient.clientData;
        CharacterType type = data.getCharacterType();
        BaseCharacter character = CharacterRegistry.getCharacter(type);
        SkillTreeDefinition tree = CharacterRegistry.getSkillTree(type);
        nodes         = tree != null ? tree.getNodes()          : List.of();
        unlockedCount = tree != null ? tree.getUnlockedCount(data)  : 0;
        nextIndex     = tree != null ? tree.getNextSkillIndex(data) : -1;
        xpCost        = DestinyHelper.getNextSkillCost(data);
    }

    // ════════════════════════════════════════════════════════════════════════
    //  Render
    // ════════════════════════════════════════════════════════════════════════

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Background is drawn at the start of the main render pass
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The parent background is called directly because this class overrides its own background
        // method with an empty body.
        super.method_25420(ctx, mouseX, mouseY, delta);

        PlayerDestinyData data = DestinyModFabricClient.clientData;
        CharacterType     type      = data.getCharacterType();
        BaseCharacter     character = CharacterRegistry.getCharacter(type);

        DestinyScreenTheme.panel(ctx, 4, 4, field_22789 - 8, field_22790 - 8, DestinyScreenTheme.GOLD);

        // ── top bar ──────────────────────────────────────────────────────────
        ctx.method_25294(0, 0, field_22789, 52, COL_PANEL);
        ctx.method_25294(0, 52, field_22789, 53, COL_BORDER);

        String charName = character != null ? character.getDisplayName() : "Unknown";
        ctx.method_51433(field_22793, " " + charName + " Skill Tree", 10, 8, COL_TITLE, true);
        drawXpBar(ctx, data, character);
        // One of two red notices appears only for players who have ever been banished: the first
        // while they are still banished, the second after they have left.
        if (data.hasBeenBanished()) {
            ctx.method_25300(field_22793,
                    data.isBanished()
                            ? "Banished: recover old skills at 2x. Escape via portal + key."
                            : "Recovered skills cost 2x; new skills keep normal prices.",
                    field_22789 / 2, 40, 0xFFCC4444);
        }

        // ── scrollable node row ───────────────────────────────────────────────
        hoveredNode = -1;
        // The row spans the width minus 26 px on each side, which leaves room for the arrow
        // buttons at x 6 and width - 24. maxScroll() uses the same visible width, width - 52.
        int nodesAreaX = 26;
        int nodesAreaW = field_22789 - 52;

        // Clip the node row
        ctx.method_44379(nodesAreaX, ROW_Y_OFFSET - 4, nodesAreaX + nodesAreaW, ROW_Y_OFFSET + NODE_H + 8);

        for (int i = 0; i < nodes.size(); i++) {
            // Card i starts i * 96 px right of the row's left edge, shifted left by the scroll
            // offset. For example, i = 3 with an offset of 192 gives 26 + 288 - 192 = 122.
            int nx = nodesAreaX + i * NODE_STEP - scrollOffset;
            int ny = ROW_Y_OFFSET;

            // Connector line
            if (i < nodes.size() - 1) {
                int lineX = nx + NODE_W;
                int lineY = ny + NODE_H / 2 - 1;
                // The connector to the right of card i turns green once card i itself is unlocked,
                // whatever the state of the card that follows.
                boolean prevUnlocked = data.isSkillUnlocked(nodes.get(i).getId());
                ctx.method_25294(lineX, lineY, lineX + NODE_GAP, lineY + 2,
                        prevUnlocked ? COL_CONNECTOR_ON : COL_CONNECTOR);
            }

            // Node card
            boolean hovered = mouseX >= nx && mouseX < nx + NODE_W
                    && mouseY >= ny && mouseY < ny + NODE_H
                    && nx >= nodesAreaX && nx + NODE_W <= nodesAreaX + nodesAreaW;
            // Only a card lying wholly inside the clipped area counts as hovered, so a card cut
            // off at either edge never becomes hoveredNode or the selection.
            if (hovered) hoveredNode = i;

            drawNode(ctx, data, nodes.get(i), i, nx, ny, hovered);
        }

        // Ends the clipping started before the loop, so the description panel and buttons below
        // are drawn in full.
        ctx.method_44380();

        // ── description panel ─────────────────────────────────────────────────
        int descY = ROW_Y_OFFSET + NODE_H + 12;
        drawDescPanel(ctx, data, descY);

        // ── unlock button ─────────────────────────────────────────────────────
        unlockButton.method_25355(unlockButtonText());
        // Re-checked every frame, so the button turns on as soon as the client data's XP reaches
        // the price and turns off again if it drops.
        unlockButton.field_22763 = nextIndex >= 0 && data.getXp() >= xpCost;

        // Drawn last so the added buttons appear above the card row and the description panel.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    // ── Node card ────────────────────────────────────────────────────────────

    private void drawNode(class_332 ctx, PlayerDestinyData data,
                          SkillNode node, int idx, int x, int y, boolean hovered) {
        boolean unlocked = data.isSkillUnlocked(node.getId());
        boolean isNext   = (idx == nextIndex);

        // Background
        int bgColor = unlocked ? COL_UNLOCKED : (isNext ? COL_NEXT_BG : COL_LOCKED_BG);
        // Unlocked cards get a green border and the next card a gold one, while the remaining
        // cards use their type hue scaled to 35 % brightness.
        int brdColor = unlocked ? COL_UNLOCKED_BRD
                     : (isNext  ? COL_NEXT_BRD : typeColor(node.getType()));
        if (!unlocked && !isNext) brdColor = dim(brdColor, 0.35f);

        // The overlay's alpha 0x22 (34/255, about 0.13) lightens the card; for example, a red
        // channel of 10 becomes (int)(10 * 0.867 + 255 * 0.133) = 42.
        if (hovered) bgColor = blend(bgColor, 0x22FFFFFF);
        ctx.method_25294(x, y, x + NODE_W, y + NODE_H, bgColor);
        DestinyScreenTheme.frame(ctx, x, y, NODE_W, NODE_H, brdColor);
        // Label strip at top
        int barColor = unlocked || isNext ? brdColor : dim(brdColor, 0.4f);
        ctx.method_25294(x + 4, y + 4, x + NODE_W - 4, y + 11, 0xFF1C2540);
        // Short type label
        String typeTag = typeLabel(node.getType());
        int typeTagColor = 0xFF555577;
        // The type tag is centred on the card at y + 2, over the top of the dark label strip drawn
        // just before.
        ctx.method_25300(field_22793, typeTag, x + NODE_W / 2, y + 2, typeTagColor);

        // Node name (split into max 2 lines of text)
        String name = node.getDisplayName();
        int nameColor = DestinyScreenTheme.TEXT;
        // Wraps the name to the card's inner width of 60 px; at most the first two lines are
        // drawn, 10 px apart, starting at y + 15.
        List<class_5481> nameLines =
                field_22793.method_1728(class_2561.method_43470(name), NODE_W - 8);
        for (int l = 0; l < Math.min(2, nameLines.size()); l++) {
            // Each line is centred by its own pixel width, so a short second line sits in the
            // middle of the card.
            ctx.method_51430(field_22793, nameLines.get(l),
                    x + (NODE_W - field_22793.method_30880(nameLines.get(l))) / 2,
                    y + 15 + l * 10, nameColor, false);
        }

        // Status badge / cost
        if (unlocked) {
            // Unlocked and locked cards show one status line at y + 52, while the next card shows
            // two lines, at 44 and 56, the second being its price.
            ctx.method_25300(field_22793, "\u2713 DONE", x + NODE_W / 2, y + 52, 0xFF66DD99);
        } else if (isNext) {
            // Show cost prominently
            ctx.method_25300(field_22793, "\u25b6 NEXT", x + NODE_W / 2, y + 44, 0xFFFFD700);
            ctx.method_25300(field_22793, xpCost + " XP", x + NODE_W / 2, y + 56, 0xFFFFCC66);
        } else {
            ctx.method_25300(field_22793, "LOCKED", x + NODE_W / 2, y + 52, COL_LOCKED_TXT);
        }

        // Node index (bottom-right corner, tiny)
        ctx.method_51433(field_22793, String.valueOf(idx + 1),
                x + NODE_W - 9, y + NODE_H - 10, 0xFF334455, false);

        // Remember the hovered node as selected
        if (hovered || idx == selectedNode) {
            // Hovering a card makes it the selected node, so the description panel keeps showing
            // the last hovered card after the pointer leaves the row.
            selectedNode = idx; // persist selection on hover
        }
    }

    // ── Description panel ────────────────────────────────────────────────────

    private void drawDescPanel(class_332 ctx, PlayerDestinyData data, int y) {
        ctx.method_25294(0, y, field_22789, y + descPanelHeight, COL_PANEL);
        ctx.method_25294(0, y, field_22789, y + 1, COL_BORDER);

        // Determine which node to describe
        int nodeIdx = hoveredNode >= 0 ? hoveredNode
                    : selectedNode >= 0 ? selectedNode
                    : nextIndex >= 0 ? nextIndex : -1;

        // The panel describes the hovered card first, then the selected card, then the next card.
        // The bounds check keeps a remembered index from reading past the end of the node list.
        if (nodeIdx >= 0 && nodeIdx < nodes.size()) {
            SkillNode node = nodes.get(nodeIdx);
            boolean unlocked = data.isSkillUnlocked(node.getId());

            int typeColor = typeColor(node.getType());

            // Name and type
            ctx.method_51433(field_22793, node.getDisplayName(),
                    14, y + 8, COL_TEXT, true);
            String typeStr = "[" + typeLabel(node.getType()) + "]";
            // The type tag follows the name with an 8 px gap, placed using the name's measured
            // pixel width.
            ctx.method_51433(field_22793, typeStr, 14 + field_22793.method_1727(node.getDisplayName()) + 8,
                    y + 8, typeColor, false);

            // Description (trimmed to width)
            ctx.method_51433(field_22793,
                    field_22793.method_27523(node.getDescription(), field_22789 - 28),
                    14, y + 22, 0xFFCFD5E5, false);

            // Cost / status line
            String status = unlocked ? "Unlocked \u2713"
                            : (nodeIdx == nextIndex ? "Cost: " + xpCost + " XP"
                            : "Locked \u2014 unlock in order");
            // Only the next card shows a price; every other locked card gets the unlock-in-order
            // notice instead.
            ctx.method_51433(field_22793, status, 14, y + 38, COL_TEXT, false);

            // XP progress towards the next skill
            if (!unlocked && nodeIdx == nextIndex && xpCost > 0) {
                // The bar takes the space left of its label, clamped to between 40 and 200 px. For
                // example, a width of 480 and a 90 px label give 356, capped to 200; a width of
                // 200 gives 76.
                int barW = Math.min(200, Math.max(40,
                        field_22789 - 28 - field_22793.method_1727(data.getXp() + " / " + xpCost + " XP") - 6));
                int barX = 14;
                int barY = y + 52;
                // The fill is capped at 1 so that XP above the price shows a full bar; the xpCost
                // > 0 test above keeps the ratio finite.
                float t = Math.min(1f, (float) data.getXp() / xpCost);
                DestinyGuiTheme.progress(ctx, barX, barY, barW, 5, t, "xp");
                ctx.method_51433(field_22793, data.getXp() + " / " + xpCost + " XP", barX + barW + 6, barY,
                        0xFF97A7BD, false);
            }
        } else {
            // Nothing selected yet
            ctx.method_25300(field_22793,
                    "Hover over a skill to see its description.",
                    field_22789 / 2, y + descPanelHeight / 2 - 4, 0xFF97A7BD);
        }
    }

    // ── XP progress bar ──────────────────────────────────────────────────────

    private void drawXpBar(class_332 ctx, PlayerDestinyData data, BaseCharacter character) {
        // The bar fills the space between the left "Destiny XP" label and a right "Next" label.
        // For example, a width of 400 gives barW 380; with labels 80 px and 60 px wide, the fill
        // starts at 100 and is 216 px long.
        int barX = 10, barY = 26, barW = field_22789 - 20;
        ctx.method_51433(field_22793, "Destiny XP: " + data.getXp(), barX, barY, 0xFFCFD5E5, false);
        if (nextIndex >= 0 && xpCost > 0) {
            float t = Math.min(1f, (float) data.getXp() / xpCost);
            int fillW = barW - field_22793.method_1727("Destiny XP: " + data.getXp()) - field_22793.method_1727("Next: " + xpCost + " XP") - 24;
            int fillX = barX + field_22793.method_1727("Destiny XP: " + data.getXp()) + 10;
            DestinyGuiTheme.progress(ctx, fillX, barY + 1, fillW, 5, t, "xp");
            ctx.method_51433(field_22793, "Next: " + xpCost + " XP", fillX + fillW + 4, barY, 0xFF97A7BD, false);
        } else if (nextIndex < 0) {
            // When there is a next skill but its price is 0 or less, only the XP total is drawn.
            ctx.method_51433(field_22793, "SKILL TREE COMPLETE!", barX + 120, barY, 0xFF66DD99, false);
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  Input
    // ════════════════════════════════════════════════════════════════════════

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A left click on the card hovered in the last render pass selects it and is consumed; any
        // other click goes on to the buttons.
        if (button == 0 && hoveredNode >= 0) {
            selectedNode = hoveredNode;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A negative vertical amount scrolls right; any other value, zero included, scrolls left
        // by one card, with the offset floored at 0.
        if (verticalAmount < 0) scrollRight();
        else scrollOffset = Math.max(0, scrollOffset - NODE_STEP);
        return true;
    }

    private void scrollRight() {
        scrollOffset = Math.min(maxScroll(), scrollOffset + NODE_STEP);
    }

    private int maxScroll() {
        // The full row length minus the visible width, never below 0. For example, 10 cards on a
        // 480 px screen give 960 - 428 = 532 px.
        return Math.max(0, nodes.size() * NODE_STEP - (field_22789 - 52));
    }

    // ── Actions ──────────────────────────────────────────────────────────────

    private void sendUnlock() {
        // The cache is then re-read from the client data, so the card row and button show whatever
        // that data holds at this moment.
        ClientPlayNetworking.send(new DestinyPackets.UnlockSkillPayload());
        // Refresh cached values right away
        refreshData();
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private class_2561 unlockButtonText() {
        // Without a next skill, the tree counts as complete. The empty check keeps nodes.get from
        // being called when a tree reports a next index but has no nodes.
        if (nextIndex < 0) return class_2561.method_43470("Skill Tree Complete!");
        if (nodes.isEmpty()) return class_2561.method_43470("No skills available");
        SkillNode next = nodes.get(nextIndex);
        return class_2561.method_43470("Unlock: " + next.getDisplayName() + "  (" + xpCost + " XP)");
    }

    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        DestinyGuiTheme.bevel(ctx, x, y, w, h, false);
    }

    /** Dim a colour by a factor (0–1). */
    private static int dim(int color, float t) {
        // Scales each colour channel by t and keeps the alpha. For example, 0xFF00DDFF at 0.35
        // gives green round(221 * 0.35) = 77 and blue round(255 * 0.35) = 89.
        int a = (color >> 24) & 0xFF;
        int r = Math.round(((color >> 16) & 0xFF) * t);
        int g = Math.round(((color >> 8)  & 0xFF) * t);
        int b = Math.round(( color        & 0xFF) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Blend two ARGB colours using the alpha of the overlay colour. */
    private static int blend(int base, int over) {
        // Mixes each channel by the overlay's alpha as a fraction of 255. The result is always
        // fully opaque, whatever the alpha of the base colour.
        int a  = (over >> 24) & 0xFF;
        float t = a / 255f;
        int r = (int)(((base >> 16) & 0xFF) * (1 - t) + ((over >> 16) & 0xFF) * t);
        int g = (int)(((base >> 8)  & 0xFF) * (1 - t) + ((over >> 8)  & 0xFF) * t);
        int b = (int)(( base        & 0xFF) * (1 - t) + ( over        & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running rather than paused while the skill tree is open.
        return false;
    }

}
