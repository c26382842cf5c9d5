// Stand-in for Minecraft's entity render dispatcher: builds the renderers registered through Fabric (firing the feature callback for living ones) and draws entities into a recording VertexConsumerProvider.
package destiny.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.*;

public final class RenderHost {
    /** Full block and sky light (vanilla's LightmapTextureManager.MAX_LIGHT_COORDINATE): there is no light engine. */
    public static final int FULL_LIGHT = 0xF000F0;

    private static RenderHost installed;
    private static Recorder lastFrame = new Recorder();

    private final class_5617.class_5618 context;
    private final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
    private final class_1007 playerRenderer;
    private final class_1007 slimPlayerRenderer;

    private RenderHost() {
        context = new class_5617.class_5618(new class_5599(), new class_759(), new class_1092());
        EntityRendererRegistry.hostFactories().forEach((type, factory) -> {
            class_897<?> renderer = factory.create(context);
            if (renderer instanceof class_922<?, ?> living) fireFeatureCallback(type, living);
            renderers.put(type, renderer);
        });
        playerRenderer = new class_1007(context, false);
        fireFeatureCallback(class_1299.field_6097, playerRenderer);
        slimPlayerRenderer = new class_1007(context, true);
        fireFeatureCallback(class_1299.field_6097, slimPlayerRenderer);
    }

    /**
     * Builds every renderer registered through EntityRendererRegistry (plus the classic and slim player
     * renderers), as a resource reload does. Call it after the client entrypoint has registered them.
     */
    public static RenderHost build() {
        return new RenderHost();
    }

    /**
     * Hooks entity drawing into {@link ClientHost#renderFrame()}: on the first frame the renderers are built
     * ({@link #build()}), then every frame renders the client world's entities into a fresh {@link Recorder},
     * kept as {@link #lastFrame()}.
     */
    public static void install() {
        ClientHost.worldRenderer = client -> {
            if (installed == null) installed = build();
            Recorder recorder = new Recorder();
            installed.renderAll(client.field_1687.method_18112(), recorder);
            lastFrame = recorder;
        };
    }

    /** The renderers {@link #install()} built (null before the first frame). */
    public static RenderHost installed() { return installed; }

    /** What the last frame drew (empty before the first one). */
    public static Recorder lastFrame() { return lastFrame; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fireFeatureCallback(class_1299<?> type, class_922<?, ?> renderer) {
        LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper = new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
            @Override
            public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> featureRenderer) {
                ((class_922) renderer).method_4046(featureRenderer);
            }
        };
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker()
                .registerRenderers((class_1299<? extends class_1309>) type, renderer, helper, context);
    }

    public class_5617.class_5618 context() { return context; }

    /** The renderers built from the registry, by entity type (players are not in it). */
    public Map<class_1299<?>, class_897<?>> renderers() { return Collections.unmodifiableMap(renderers); }

    /** The classic (slim = false) or slim player renderer. */
    public class_1007 playerRenderer(boolean slim) { return slim ? slimPlayerRenderer : playerRenderer; }

    /** The renderer for an entity: players by the skin model the client's skin provider gives, others by type; null if none. */
    public class_897<?> rendererFor(class_1297 entity) {
        if (entity instanceof class_1657 player) {
            class_8685 skin = class_310.method_1551().method_1582().method_52862(player.method_7334());
            return playerRenderer(skin.comp_1629() == class_8685.class_7920.field_41122);
        }
        return renderers.get(entity.method_5864());
    }

    /** {@link #renderAll(Iterable, class_4597, float)} at the end of the tick (tickDelta 1). */
    public int renderAll(Iterable<? extends class_1297> entities, class_4597 provider) {
        return renderAll(entities, provider, 1.0F);
    }

    /**
     * Calls each entity's renderer, as the world renderer does each frame: a fresh matrix stack moved to the
     * entity's interpolated position (the camera sits at the world origin), the interpolated yaw, full light.
     * Entities without a renderer are skipped. Returns how many entities were rendered.
     */
    @SuppressWarnings("unchecked")
    public int renderAll(Iterable<? extends class_1297> entities, class_4597 provider, float tickDelta) {
        int rendered = 0;
        for (class_1297 entity : entities) {
            class_897<class_1297> renderer = (class_897<class_1297>) rendererFor(entity);
            if (renderer == null) continue;
            class_4587 matrices = new class_4587();
            matrices.method_22904(lerp(tickDelta, entity.field_6014, entity.method_23317()),
                    lerp(tickDelta, entity.field_6036, entity.method_23318()),
                    lerp(tickDelta, entity.field_5969, entity.method_23321()));
            float yaw = entity.field_5982 + (entity.method_36454() - entity.field_5982) * tickDelta;
            // Unlike the game's entity render dispatcher, no shadow, burning overlay or renderer
            // position offset is added, no entity is culled, and the light is fixed rather than
            // read from the world.
            renderer.method_3936(entity, yaw, tickDelta, matrices, provider, FULL_LIGHT);
            rendered++;
        }
        return rendered;
    }

    private static double lerp(float delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** A VertexConsumerProvider that records, per render layer, how many vertices were drawn and where. */
    public static final class Recorder implements class_4597 {
        private final Map<class_1921, Consumer> consumers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return consumers.computeIfAbsent(layer, Consumer::new);
        }

        /** Layers in the order they were first asked for. */
        public List<class_1921> layers() { return new ArrayList<>(consumers.keySet()); }

        public Consumer consumer(class_1921 layer) { return consumers.get(layer); }

        public int vertices(class_1921 layer) {
            Consumer consumer = consumers.get(layer);
            return consumer == null ? 0 : consumer.vertices;
        }

        public int vertices() {
            return consumers.values().stream().mapToInt(c -> c.vertices).sum();
        }

        /** One line per layer: {@code entity_cutout_no_cull[minecraft:textures/...] 24 vertices x -0.50..0.50 y 0.00..1.00 z -0.50..0.50} (the bounds of its vertices). */
        public List<String> lines() {
            List<String> lines = new ArrayList<>();
            consumers.forEach((layer, c) -> lines.add(String.format(java.util.Locale.ROOT, "%s %d vertices x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f",
                    layer, c.vertices, c.minX, c.maxX, c.minY, c.maxY, c.minZ, c.maxZ)));
            return lines;
        }

        public void clear() { consumers.clear(); }
    }

    /** Counts vertices and keeps the last vertex's attributes and the bounds of all positions. */
    public static final class Consumer implements class_4588 {
        public final class_1921 layer;
        public int vertices;
        public float x, y, z, u, v, normalX, normalY, normalZ;
        public int red, green, blue, alpha, overlayU, overlayV, lightU, lightV;
        public float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY, minZ = Float.POSITIVE_INFINITY;
        public float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY, maxZ = Float.NEGATIVE_INFINITY;

        Consumer(class_1921 layer) { this.layer = layer; }

        @Override
        public class_4588 method_22912(float x, float y, float z) { // vertex
            vertices++;
            this.x = x;
            this.y = y;
            this.z = z;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
            maxZ = Math.max(maxZ, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) { // color
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) { // texture
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) { // overlay
            this.overlayU = u;
            this.overlayV = v;
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) { // light
            this.lightU = u;
            this.lightV = v;
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) { // normal
            this.normalX = x;
            this.normalY = y;
            this.normalZ = z;
            return this;
        }
    }
}
