/*
 * Models one character's branching tree as shared foundation nodes, a set of mutually exclusive
 * paths, and trailing custom nodes, and decides which next nodes a player may unlock. Every list
 * is unlocked strictly in order: next picks the first node the player has not unlocked, and
 * available combines that with the banishment, recovery and branch-claim state read from
 * PlayerDestinyData. canUnlock and excluded answer per-node questions from the same state, and
 * baseCost prices a node by its section and position.
 */
package com.dalnenex.skill;

import com.dalnenex.data.PlayerDestinyData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Shared foundation nodes followed by exclusive branch paths and custom nodes. */
public final class BranchingSkillTree {
    /**
     * Node order is unlock order. The compact constructor stores an unmodifiable copy, so the list
     * cannot change after construction.
     */
    public record Path(String id, String name, String description, List<SkillNode> nodes) {
        public Path {
            nodes = List.copyOf(nodes);
        }
    }

    private final List<SkillNode> foundation;
    private final List<SkillNode> custom;
    private final List<Path> paths;

    /**
     * List.copyOf makes each section unmodifiable and throws on a null list or a null element.
     */
    public BranchingSkillTree(List<SkillNode> foundation, List<Path> paths, List<SkillNode> custom) {
        this.foundation = List.copyOf(foundation);
        this.paths = List.copyOf(paths);
        this.custom = List.copyOf(custom);
    }

    public List<SkillNode> foundation() {
        return foundation;
    }

    public List<Path> paths() {
        return paths;
    }

    public List<SkillNode> custom() {
        return custom;
    }

    /**
     * Returns null when no branch is chosen or the stored id matches no path here.
     */
    public Path chosenPath(PlayerDestinyData data) {
        return paths.stream().filter(path -> path.id().equals(data.getChosenBranch())).findFirst().orElse(null);
    }

    /**
     * Foundation nodes, custom nodes and unknown ids give null.
     */
    public Path pathFor(String nodeId) {
        return paths.stream()
                .filter(path -> path.nodes().stream().anyMatch(node -> node.getId().equals(nodeId)))
                .findFirst()
                .orElse(null);
    }

    /**
     * Searches foundation, then paths, then custom, so for a duplicated id the earlier section
     * wins; allNodes rebuilds its list on each call.
     */
    public SkillNode find(String id) {
        return allNodes().stream().filter(node -> node.getId().equals(id)).findFirst().orElse(null);
    }

    public List<SkillNode> allNodes() {
        List<SkillNode> result = new ArrayList<>(foundation);
        paths.forEach(path -> result.addAll(path.nodes()));
        result.addAll(custom);
        return List.copyOf(result);
    }

    /**
     * Returns null once every node is unlocked or when the list is empty. Taking the earliest
     * locked node is what forces in-order progression within a section.
     */
    private SkillNode next(List<SkillNode> nodes, PlayerDestinyData data) {
        return nodes.stream().filter(node -> !data.isSkillUnlocked(node.getId())).findFirst().orElse(null);
    }

    /**
     * An empty foundation counts as complete.
     */
    public boolean foundationComplete(PlayerDestinyData data) {
        return next(foundation, data) == null;
    }

    /**
     * Gates are checked in order, and the first one that applies decides the result. Claimed
     * branches are reconciled first, then everything waits on banishment perks, then recovery
     * nodes are offered while banished, then the next foundation node alone, and only after that
     * path and custom nodes.
     */
    public List<SkillNode> available(PlayerDestinyData data) {
        data.reconcileClaimedBranches(this);
        if (!data.banishedPerksComplete()) {
            // Banishment perks gate everything, including the restoration path.
            return List.of();
        }
        if (data.hasBeenBanished() && !data.areBanishedBranchesReleased()) {
            Set<String> valid = new HashSet<>();
            allNodes().forEach(node -> valid.add(node.getId()));
            // While recovery is unfinished, only nodes lost to banishment are offered. A lost
            // foundation node is returned alone; otherwise the next node of each path and of the
            // custom list is offered when it was lost.
            if (!data.completeBanishmentRecovery(valid)) {
                List<SkillNode> recovery = new ArrayList<>();
                SkillNode shared = next(foundation, data);
                if (shared != null && data.wasSkillLostToBanishment(shared.getId())) {
                    return List.of(shared);
                }
                for (Path path : paths) {
                    SkillNode node = next(path.nodes(), data);
                    if (node != null && data.wasSkillLostToBanishment(node.getId())) {
                        recovery.add(node);
                    }
                }
                SkillNode removed = next(custom, data);
                if (removed != null && data.wasSkillLostToBanishment(removed.getId())) {
                    recovery.add(removed);
                }
                return List.copyOf(recovery);
            }
        }
        SkillNode shared = next(foundation, data);
        if (shared != null) {
            return List.of(shared);
        }
        List<SkillNode> result = new ArrayList<>();
        Path chosen = chosenPath(data);
        // Released branches open every claimable path at once, and custom nodes appear only when
        // no such path has a next node.
        if (data.areBanishedBranchesReleased()) {
            for (Path path : paths) {
                if (!data.canClaimBranch(path.id())) {
                    continue;
                }
                SkillNode node = next(path.nodes(), data);
                if (node != null) {
                    result.add(node);
                }
            }
            if (result.isEmpty()) {
                SkillNode restored = next(custom, data);
                if (restored != null) {
                    result.add(restored);
                }
            }
            return List.copyOf(result);
        }
        // A stored branch that matches no path blocks every offer. With no branch chosen, the next
        // node of each path is offered, so unlocking one is how a path gets picked.
        if (chosen == null) {
            if (!data.getChosenBranch().isEmpty()) {
                return List.of();
            }
            for (Path path : paths) {
                SkillNode node = next(path.nodes(), data);
                if (node != null) {
                    result.add(node);
                }
            }
        } else {
            // Custom nodes are offered only once the chosen path is finished.
            SkillNode node = next(chosen.nodes(), data);
            if (node != null) {
                result.add(node);
            } else {
                node = next(custom, data);
                if (node != null) {
                    result.add(node);
                }
            }
        }
        return List.copyOf(result);
    }

    /**
     * Goes through available, so every gate there applies, including the reconcile call on data.
     */
    public boolean canUnlock(PlayerDestinyData data, String nodeId) {
        return !data.isSkillUnlocked(nodeId)
                && available(data).stream().anyMatch(node -> node.getId().equals(nodeId));
    }

    /**
     * A node outside any path is never excluded. With released branches, exclusion follows
     * canClaimBranch. Otherwise a node lost to banishment stays open, and other nodes are excluded
     * only when a different branch is already chosen.
     */
    public boolean excluded(PlayerDestinyData data, String nodeId) {
        Path owner = pathFor(nodeId);
        if (owner == null) {
            return false;
        }
        if (data.areBanishedBranchesReleased()) {
            return !data.canClaimBranch(owner.id());
        }
        if (data.wasSkillLostToBanishment(nodeId)) {
            return false;
        }
        String claimed = data.getChosenBranch();
        return !claimed.isEmpty() && !owner.id().equals(claimed);
    }

    /**
     * Foundation nodes cost 50 for the first five and 100 after that. Path nodes cost 100 + index
     * * 20, so a path's third node costs 140. Custom nodes use their own XP cost, and unknown ids
     * cost 0.
     */
    public int baseCost(String nodeId) {
        for (int i = 0; i < foundation.size(); i++) {
            if (foundation.get(i).getId().equals(nodeId)) {
                return i < 5 ? 50 : 100;
            }
        }
        for (Path path : paths) {
            for (int i = 0; i < path.nodes().size(); i++) {
                if (path.nodes().get(i).getId().equals(nodeId)) {
                    return 100 + i * 20;
                }
            }
        }
        return custom.stream()
                .filter(node -> node.getId().equals(nodeId))
                .mapToInt(SkillNode::getXpCost)
                .findFirst()
                .orElse(0);
    }
}
