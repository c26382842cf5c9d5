/*
 * Gives access to an entity's SculkData and its corrupted flag.
 */
package com.dalnenex.sculk;

public interface SculkDataHolder {
    SculkData destiny$getSculkData();

    boolean destiny$isCorrupted();

    void destiny$setCorrupted(boolean corrupted);
}
