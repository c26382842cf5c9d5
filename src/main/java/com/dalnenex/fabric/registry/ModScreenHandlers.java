/*
 * Holds one screen handler type, built from SubspaceInventoryScreenHandler's constructor together
 * with class_7701.field_40182, and init() registers it under the subspace_inventory id and then
 * logs that the registration happened.
 */
package com.dalnenex.fabric.registry;

import com.dalnenex.DestinyMod;
import com.dalnenex.fabric.screen.SubspaceInventoryScreenHandler;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
    public static final class_3917<SubspaceInventoryScreenHandler> SUBSPACE_INVENTORY =
        new class_3917<>(SubspaceInventoryScreenHandler::new, class_7701.field_40182);

    public static void init() {
        class_2378.method_10230(class_7923.field_41187, DestinyMod.id("subspace_inventory"), SUBSPACE_INVENTORY);
        DestinyMod.LOGGER.info("[Destiny] Registered screen handlers.");
    }

    private ModScreenHandlers() {}
}
