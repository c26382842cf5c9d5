package com.dalnenex.data;

/**
 * Accessor interface for the Destiny data attached to a player.
 */
public interface PlayerDestinyDataHolder {
    /**
     * Implemented on the player class so DestinyHelper can cast a player to reach its data.
     */
    PlayerDestinyData destiny$getData();
    void destiny$setData(PlayerDestinyData data);
}
