/*
 * Shows the character's branching skill tree on a scrollable canvas and lets the player buy the
 * selected skill with XP. Initialization lays out one Node per skill in canvas coordinates, as a
 * foundation row, one column per path and an optional custom row. It then sizes the canvas so
 * clamp can bound scrollX and scrollY. Rendering, clicks, wheel and drag all turn canvas
 * coordinates into screen ones by adding the 10/52 viewport origin and subtracting the scroll
 * offsets. updateButton sets the Unlock button's state and label, and purchase sends the unlock
 * packet, first asking for confirmation when the purchase would commit the player to a path.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.network.DestinyPackets;
import com.dalnenex.skill.BranchingSkillTree;
import com.dalnenex.skill.BranchingSkillTrees;
import com.dalnenex.skill.SkillNode;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Branching layout: shared foundation, specialization paths and shared custom skills.
 */
public final class BranchingSkillTreeScreen extends class_437 {
    /**
     * Node box size and the spacing between node origins; the 16-pixel horizontal gap (126 - 110)
     * and the 14-pixel vertical gap (58 - 44) are where the connector lines run.
     */
    private static final int NODE_W = 110;
    private static final int NODE_H = 44;
    private static final int STEP_X = 126;
    private static final int STEP_Y = 58;

    private BranchingSkillTree tree;
    private final List<Node> nodes = new ArrayList<>();
    /**
     * Id of the selected skill; it stays empty until init picks the first available skill or the
     * player clicks a node.
     */
    private String selected = "";
    /**
     * Pan offsets in canvas pixels, kept by clamp between 0 and the canvas overflow.
     */
    private int scrollX;
    private int scrollY;
    private int canvasW;
    private int canvasH;
    /**
     * Screen y where the tree viewport ends and the 60-pixel detail panel begins; init sets it to
     * the height minus 100.
     */
    private int viewportBottom;
    /**
     * First visible line of the wrapped detail text; its upper bound is applied during rendering,
     * once the line count is known.
     */
    private int detailScroll;
    /**
     * Unlock button; init creates it before the first updateButton call, which dereferences it.
     */
    private class_4185 unlock;

    public BranchingSkillTreeScreen() { super(class_2561.method_43470("Specializations")); }

    private PlayerDestinyData data() { return DestinyModFabricClient.clientData; }

    @Override
    protected void method_25426() {
        // Runs again whenever the screen is re-initialized, so the layout is rebuilt from scratch,
        // and nodes is cleared to avoid duplicates.
        tree = BranchingSkillTrees.get(data().getCharacterType());
        nodes.clear();
        viewportBottom = field_22790 - 100;
        if (tree != null) {
            // Foundation nodes sit in one row at canvas y 22, 126 pixels apart, starting at x 18.
            int x = 18;
            for (SkillNode n : tree.foundation()) { nodes.add(new Node(n, x, 22)); x += STEP_X; }
            int maxRows = 0; x = 18;
            for (int p = 0; p < tree.paths().size(); p++) {
                BranchingSkillTree.Path path = tree.paths().get(p); maxRows = Math.max(maxRows, path.nodes().size());
                // Path p gets the column x = 18 + p*126, and its node i sits at y = 132 + i*58,
                // leaving room above for the trunk and the path labels drawn at y 101 and 113.
                for (int i = 0; i < path.nodes().size(); i++) nodes.add(new Node(path.nodes().get(i), x, 88 + 44 + i * STEP_Y));
                x += STEP_X;
            }
            // The custom row sits 26 pixels below the tallest path; with a longest path of 5
            // nodes, customY = 132 + 290 + 26 = 448.
            int customY = 88 + 44 + maxRows * STEP_Y + 26;
            x = 18;
            for (SkillNode n : tree.custom()) { nodes.add(new Node(n, x, customY)); x += STEP_X; }
            // Canvas width follows the widest of the three rows plus a margin; 3 foundation nodes,
            // 4 paths and 2 custom skills give 4*126 + 30 = 534.
            int shared = Math.max(Math.max(tree.foundation().size(), tree.paths().size()), tree.custom().size());
            canvasW = shared * STEP_X + 30;
            // Without custom skills the canvas ends at the last path row's origin; otherwise it
            // ends 16 pixels below the custom row (448 + 44 + 16 = 508 in the example above).
            canvasH = tree.custom().isEmpty() ? 88 + 44 + maxRows * STEP_Y : customY + NODE_H + 16;
            // Preselects the first available skill only when nothing is selected, so an existing
            // selection survives re-initialization.
            if (selected.isEmpty() && !tree.available(data()).isEmpty()) selected = tree.available(data()).getFirst().getId();
        }
        // Clamps again because a smaller window or canvas can leave the old offsets out of range.
        clamp();
        // The arrow and Up/Down buttons pan by one node step per press and clamp straight away.
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { scrollX -= STEP_X; clamp(); })
            .method_46434(10, 29, 20, 18).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { scrollX += STEP_X; clamp(); })
            .method_46434(34, 29, 20, 18).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Up"), b -> { scrollY -= STEP_Y; clamp(); })
            .method_46434(field_22789 - 86, 29, 36, 18).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Down"), b -> { scrollY += STEP_Y; clamp(); })
            .method_46434(field_22789 - 46, 29, 36, 18).method_46431());
        unlock = method_37063(class_4185.method_46430(class_2561.method_43470("Unlock"), b -> purchase())
            .method_46434((field_22789 - 204) / 2, field_22790 - 28, 204, 20).method_46431());
        updateButton();
    }

    private void clamp() {
        // The horizontal limit is the canvas overflow beyond the width minus 20 pixels of margin;
        // a 534-wide canvas on a 400-wide screen allows scrollX from 0 to 154, and a canvas
        // narrower than that pins it to 0.
        scrollX = Math.max(0, Math.min(scrollX, Math.max(0, canvasW - field_22789 + 20)));
        // The vertical limit compares the canvas height with the viewport height, viewportBottom -
        // 52.
        scrollY = Math.max(0, Math.min(scrollY, Math.max(0, canvasH - (viewportBottom - 52))));
    }

    /**
     * Recomputes the Unlock button from the current client data; it runs after init, after each
     * node click and on every frame, so changes to XP or unlocks show up without reopening the
     * screen.
     */
    private void updateButton() {
        SkillNode n = tree == null ? null : tree.find(selected);
        boolean ok = n != null && tree.canUnlock(data(), selected);
        int cost = n == null ? 0 : DestinyHelper.getBranchSkillCost(data(), selected);
        // Enabled only when the tree allows the unlock and the player's XP covers the cost; a
        // missing node yields cost 0, but ok is already false then.
        unlock.field_22763 = ok && data().getXp() >= cost;
        BranchingSkillTree.Path p = n == null ? null : tree.pathFor(selected);
        // Label precedence: no node, then already unlocked, then excluded, then a path skill with
        // no branch chosen yet (the same condition that makes purchase ask for confirmation),
        // otherwise the plain cost.
        unlock.method_25355(class_2561.method_43470(n == null ? "Select a skill" : data().isSkillUnlocked(selected) ? "Already unlocked"
            : tree.excluded(data(), selected) ? "Unavailable specialization" : p != null && data().getChosenBranch().isEmpty()
            ? "Choose Path & Unlock (" + cost + " XP)" : "Unlock (" + cost + " XP)"));
    }

    private void purchase() {
        // Checks the enabled flag again before sending; the id is copied so the confirmation
        // callback sends the skill that was selected at click time.
        if (!unlock.field_22763 || tree == null) return; String id = selected;
        BranchingSkillTree.Path p = tree.pathFor(id);
        // A first path purchase asks for confirmation; the callback returns to this screen either
        // way and sends the packet only if the player accepted.
        if (p != null && data().getChosenBranch().isEmpty()) field_22787.method_1507(new class_410(accepted -> {
            field_22787.method_1507(this); if (accepted) ClientPlayNetworking.send(new DestinyPackets.UnlockBranchSkillPayload(id));
        }, class_2561.method_43470("Choose " + p.name() + "?"), class_2561.method_43470(p.description() + " Other specializations open after banishment and recovery.")));
        else ClientPlayNetworking.send(new DestinyPackets.UnlockBranchSkillPayload(id));
    }

    /**
     * Empty so the background is drawn only where render does it, at its start, and not again by
     * the superclass render call that draws the widgets last.
     */
    @Override public void method_25420(class_332 ctx, int mx, int my, float delta) {}

    @Override public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);
        DestinyScreenTheme.background(ctx, field_22789, field_22790);
        int accent = DestinyScreenTheme.accent(data().getCharacterType());
        ctx.method_51433(field_22793, field_22793.method_27523(data().getCharacterType().getDisplayName() + " Specializations", field_22789 - 120), 12, 10, accent, true);
        String xp = "XP: " + data().getXp();
        ctx.method_51433(field_22793, xp, field_22789 - 12 - field_22793.method_1727(xp), 10, DestinyScreenTheme.TEXT, false);
        // After release, the status counts claimed paths against the smaller of the path count and
        // the branch limit, e.g. "Paths: 1/2 claimed"; before that it asks for a path or names the
        // chosen one.
        String status = tree == null ? "No tree" : data().areBanishedBranchesReleased()
            ? "Paths: " + data().getClaimedBranchCount() + "/" + Math.min(tree.paths().size(), data().getBranchLimit())
            + " claimed" : tree.chosenPath(data()) == null ? "Choose one path"
            : tree.chosenPath(data()).name();
        ctx.method_25300(field_22793, field_22793.method_27523(status, Math.max(20, field_22789 - 180)), field_22789 / 2, 33, DestinyScreenTheme.MUTED);
        DestinyScreenTheme.panel(ctx, 8, 50, field_22789 - 16, viewportBottom - 50, accent);
        // Clips all canvas drawing to the viewport interior, the same area method_25402 hit-tests;
        // clipping is turned off again before the detail panel.
        ctx.method_44379(10, 52, field_22789 - 10, viewportBottom - 2);
        if (tree != null) {
            text(ctx, "Shared foundation", 18, 7, DestinyScreenTheme.GOLD);
            // Links join each foundation node's right edge to the next node's left edge at canvas
            // y 44, the vertical middle of the row.
            for (int i = 0; i < tree.foundation().size() - 1; i++) line(ctx, 18 + i * STEP_X + NODE_W, 44, 18 + (i + 1) * STEP_X, 44, accent);
            int trunk = 18 + (tree.foundation().size() - 1) * STEP_X + NODE_W / 2;
            // The trunk drops from the bottom of the last foundation node to y 86, then a bar runs
            // left to x 73, the centre of the first path column, where each path hangs its own
            // drop.
            line(ctx, trunk, 66, trunk, 110 - 24, accent); line(ctx, 73, 110 - 24, trunk, 110 - 24, accent);
            for (int p = 0; p < tree.paths().size(); p++) {
                // A path is greyed out when its first node is excluded; an empty path passes an
                // empty id.
                BranchingSkillTree.Path path = tree.paths().get(p); int px = 18 + p * STEP_X; boolean dead = tree.excluded(data(), path.nodes().isEmpty()?"":path.nodes().getFirst().getId()); int col = dead ? -11709079 : accent;
                line(ctx, px + NODE_W / 2, 110 - 24, px + NODE_W / 2, 132, col); text(ctx, field_22793.method_27523(path.name(), NODE_W), px, 101, col);
                text(ctx, dead ? "Unavailable" : data().hasClaimedBranch(path.id()) ? "Claimed" : data().areBanishedBranchesReleased() ? "Available" : "Specialization", px, 113, DestinyScreenTheme.MUTED);
                // Connects the bottom of each path node to the top of the next node in the same
                // column.
                for (int i = 0; i < path.nodes().size() - 1; i++) line(ctx, px + NODE_W / 2, 88 + 44 + i * STEP_Y + NODE_H, px + NODE_W / 2, 88 + 44 + (i + 1) * STEP_Y, col);
            }
            // The custom heading and links are placed at the y of the first custom node, found by
            // identity among the laid-out nodes.
            if (!tree.custom().isEmpty()) { Node first = nodes.stream().filter(nn -> nn.skill() == tree.custom().getFirst()).findFirst().orElseThrow(); text(ctx, "Shared custom skills — after your specialization", 18, first.y() - 15, DestinyScreenTheme.GOLD); for (int i=0;i<tree.custom().size()-1;i++) line(ctx, 18 + i * STEP_X + NODE_W, first.y() + NODE_H / 2, 18 + (i + 1) * STEP_X, first.y() + NODE_H / 2, accent); }
            for (Node node : nodes) {
                // Uses the same canvas-to-screen conversion as text, line and the click hit test;
                // the frame colour precedence is unlocked, then ready, then excluded, then accent.
                int x = 10 + node.x() - scrollX, y = 52 + node.y() - scrollY; boolean unlocked = data().isSkillUnlocked(node.skill().getId()), ready = tree.canUnlock(data(), node.skill().getId()), dead = tree.excluded(data(), node.skill().getId()); int col = unlocked ? -9642587 : ready ? DestinyScreenTheme.GOLD : dead ? -12037527 : accent;
                // The selected node's frame colour overrides its status colour.
                ctx.method_25294(x, y, x + NODE_W, y + NODE_H, dead ? -15855072 : ready ? -14077881 : -15393229); DestinyScreenTheme.frame(ctx, x, y, NODE_W, NODE_H, node.skill().getId().equals(selected) ? -1511945 : col);
                // The name is wrapped to the box width minus padding, and at most two lines are
                // drawn, leaving y+31 free for the status line.
                List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(node.skill().getDisplayName()), NODE_W - 10); for (int i = 0; i < Math.min(2, lines.size()); i++) ctx.method_51430(field_22793, lines.get(i), x + 5, y + 5 + i * 10, dead ? DestinyScreenTheme.MUTED : DestinyScreenTheme.TEXT, false);
                ctx.method_51433(field_22793, unlocked ? "Unlocked" : dead ? "Unavailable" : ready ? DestinyHelper.getBranchSkillCost(data(), node.skill().getId()) + " XP" : "Locked", x + 5, y + 31, col, false);
            }
        }
        ctx.method_44380();
        // The detail panel sits 4 pixels below the viewport and is 60 pixels tall.
        int y = viewportBottom + 4; DestinyScreenTheme.panel(ctx, 8, y, field_22789 - 16, 60, accent); SkillNode node = tree == null ? null : tree.find(selected);
        ctx.method_44379(12, y + 4, field_22789 - 12, y + 57);
        // The detail text is the skill description followed by its path description; three lines
        // show at a time, and detailScroll is clamped here, so 5 wrapped lines allow offsets 0 to
        // 2.
        if (node != null) { ctx.method_51433(field_22793, field_22793.method_27523(node.getDisplayName(), field_22789 - 28), 14, y + 7, DestinyScreenTheme.TEXT, false); BranchingSkillTree.Path p = tree.pathFor(selected); String t = node.getDescription() + (p == null ? "" : " " + p.description()); List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(t), field_22789 - 28); int vis = Math.min(3, lines.size()); detailScroll = Math.max(0, Math.min(detailScroll, Math.max(0, lines.size() - vis))); for (int i=0;i<vis;i++) ctx.method_51430(field_22793, lines.get(detailScroll+i), 14, y+20+i*10, DestinyScreenTheme.MUTED, false); } else ctx.method_51433(field_22793, "Select a skill. Scroll to pan; Shift + scroll moves sideways.", 14, y+10, DestinyScreenTheme.MUTED, false);
        // updateButton runs before super so the button is drawn with its current state.
        ctx.method_44380(); updateButton(); super.method_25394(ctx, mx, my, delta);
    }

    private void text(class_332 ctx, String s, int x, int y, int color) { ctx.method_51433(field_22793, s, 10 + x - scrollX, 52 + y - scrollY, color, false); }
    /**
     * Draws a one-pixel-thick line as a filled rectangle spanning both endpoints inclusive, so it
     * fits only horizontal and vertical segments; coordinates get the same scroll offset as text.
     */
    private void line(class_332 ctx, int x1, int y1, int x2, int y2, int color) { ctx.method_25294(10 + Math.min(x1,x2)-scrollX, 52 + Math.min(y1,y2)-scrollY, 11 + Math.max(x1,x2)-scrollX, 53 + Math.max(y1,y2)-scrollY, color); }

    @Override
    public boolean method_25402(double x, double y, int button) {
        // Left clicks inside the clipped viewport are tested against the nodes in layout order,
        // and the first hit wins; other clicks go to super, which handles the buttons.
        if (button == 0 && x >= 10 && x < field_22789 - 10 && y >= 52 && y < viewportBottom - 2)
            for (Node n : nodes) { int nx=10+n.x()-scrollX, ny=52+n.y()-scrollY; if (x>=nx&&x<nx+NODE_W&&y>=ny&&y<ny+NODE_H) { selected = n.skill().getId(); detailScroll = 0; updateButton(); return true; } }
        return super.method_25402(x, y, button);
    }
    @Override public boolean method_25401(double x, double y, double h, double v) {
        // Below the viewport the wheel moves the detail text one line per notch, by direction
        // only, with the upper bound applied at the next render; with Shift held it pans sideways
        // one column per notch, otherwise both wheel axes pan by node steps.
        if (y > viewportBottom) { detailScroll += v < 0 ? 1 : -1; detailScroll = Math.max(0, detailScroll); }
        else if (method_25442()) scrollX -= (int)(v * STEP_X);
        else { scrollY -= (int)(v * STEP_Y); scrollX -= (int)(h * STEP_X); }
        // Always reports the scroll as handled.
        clamp(); return true;
    }
    @Override public boolean method_25403(double x, double y, int button, double dx, double dy) {
        // A left drag inside the viewport band pans by the drag delta in pixels.
        if (button == 0 && y >= 52 && y < viewportBottom) { scrollX -= (int)dx; scrollY -= (int)dy; clamp(); return true; }
        return super.method_25403(x, y, button, dx, dy);
    }
    /**
     * Keeps the game running while the screen is open.
     */
    @Override public boolean method_25421() { return false; }

    /**
     * A skill with its canvas position, before the viewport origin and scroll offsets are applied.
     */
    private record Node(SkillNode skill, int x, int y) {}
}
