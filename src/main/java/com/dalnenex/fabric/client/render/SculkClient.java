package com.dalnenex.fabric.client.render;

import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.fabric.client.config.DestinyClientConfig;
import com.dalnenex.fabric.client.render.dragon.SculkDragonAnimator;
import com.dalnenex.fabric.client.render.dragon.SculkDragonModel;
import com.dalnenex.fabric.client.render.dragon.SculkDragonRenderer;
import com.dalnenex.fabric.sculk.SculkEntities;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkDragonEntity;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_953;

/**
 * Client wiring for the Sculk content. Registers the dragon renderer, binds the
 * key-provider suppliers the main-source dragon entity reads (so it stays
 * free of client classes), and adds the Sculk vein overlay plus the ambient
 * corrupted-creature particles.
 */
public final class SculkClient {

    private SculkClient() {}

    public static void register() {
        // ── Dragon animator + input suppliers (read by the dragon entity) ──
        SculkDragonEntity.animatorFactory = SculkDragonAnimator::new;
        // These suppliers run on the client only, so the entity reads key state without
        // referencing client classes itself.
        SculkDragonEntity.jumpKeyProvider = () ->
                class_310.method_1551().field_1690.field_1903.method_1434();
        SculkDragonEntity.sprintKeyProvider = () ->
                class_310.method_1551().field_1690.field_1867.method_1434();
        // Descending uses the mod's own key binding
        SculkDragonEntity.descendKeyProvider = () ->
                DestinyModFabricClient.DRAGON_DESCEND_KEY.method_1434();

        // ── Renderers ──
        EntityModelLayerRegistry.registerModelLayer(SculkDragonRenderer.LAYER, SculkDragonModel::texturedModelData);
        // The model layer must be registered before any renderer that bakes it is constructed.
        EntityRendererRegistry.register(SculkEntities.SCULK_DRAGON, SculkDragonRenderer::new);

        // Sculkified player clones
        EntityRendererRegistry.register(SculkEntities.SCULK_PLAYER, SculkPlayerRenderer::new);

        // The bolt renders as a flying item, scaled 1.45x and drawn fully lit.
        EntityRendererRegistry.register(SculkEntities.DEATH_BOLT,
                ctx -> new class_953(ctx, 1.45F, true));

        // ── Veins on corrupted living entities ──
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, ctx) ->
                helper.register(new SculkFeatureRenderer<>(renderer)));

        // ── Ambient particles from corrupted live creatures ──
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Skips work with no world or player, and while the game is paused.
            if (mc.field_1687 == null || mc.field_1724 == null || mc.method_1493()) return;
            if (!DestinyClientConfig.get().showSculkCreatureParticles) return;
            int budget = 64;   // cap per-tick work with many corrupted mobs
            for (class_1297 entity : mc.field_1687.method_18112()) {
                // At most 64 creatures emit per tick; the rest wait for a later tick.
                if (budget == 0) break;
                if (!SculkCorruption.isCorrupted(entity) || entity.method_5767()) continue;
                // Adding the entity id staggers emitters, so each creature fires once every 10
                // ticks, and on different ticks from its neighbours.
                if (((entity.field_6012 + entity.method_5628()) % 10) != 0) continue;
                // Squared distance: 1600 is 40 blocks, beyond which particles are not spawned.
                if (entity.method_5858(mc.field_1724) > 1600.0D) continue;
                budget--;
                class_5819 rng = mc.field_1687.field_9229;
                // Spawns within the entity's box: x and z spread ±half the width, y from the feet
                // up to full height, drifting upward at 0.025 per tick.
                mc.field_1687.method_8406(class_2398.field_38002,
                        entity.method_23317() + (rng.method_43058() - 0.5D) * entity.method_17681(),
                        entity.method_23318() + rng.method_43058() * entity.method_17682(),
                        entity.method_23321() + (rng.method_43058() - 0.5D) * entity.method_17681(),
                        0.0D, 0.025D, 0.0D);
            }
        });
    }
}
