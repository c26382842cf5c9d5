// Stand-in for Minecraft's ServerPlayerEntity (server.network.ServerPlayerEntity): the server's player: world changes, spawn point, permission level, advancements, recipe book, screens, respawn copy.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987; // networkHandler
    public final MinecraftServer field_13995; // server
    private class_2985 advancementTracker;
    private class_3441 recipeBook = new class_3441();
    private class_5321<class_1937> spawnPointDimension = class_1937.field_25179;
    private class_2338 spawnPointPosition;
    private float spawnAngle;
    private boolean spawnForced;
    private int permissionLevel;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, world.method_43126(), 0.0F, profile);
        this.field_13995 = server;
        this.advancementTracker = new class_2985(this);
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); } // getServerWorld
    public class_2985 method_14236() { return advancementTracker; } // getAdvancementTracker
    public class_3441 method_14253() { return recipeBook; } // getRecipeBook

    // ---- permissions ----
    @Override protected int method_5691() { return permissionLevel; } // getPermissionLevel
    /** Host-side: the op level (0 = not an operator, 4 = full, as in a singleplayer world with cheats on). */
    public void hostSetPermissionLevel(int level) { this.permissionLevel = level; }
    public int hostPermissionLevel() { return permissionLevel; }

    // ---- recipes ----
    @Override public int method_7254(Collection<class_8786<?>> recipes) { return recipeBook.method_14903(recipes, this); } // unlockRecipes
    @Override public int method_7333(Collection<class_8786<?>> recipes) { return recipeBook.method_14900(recipes, this); } // lockRecipes

    // ---- spawn point ----
    public class_5321<class_1937> method_26281() { return spawnPointDimension; } // getSpawnPointDimension
    public class_2338 method_26280() { return spawnPointPosition; } // getSpawnPointPosition
    public float method_30631() { return spawnAngle; } // getSpawnAngle
    public boolean method_26282() { return spawnForced; } // isSpawnForced

    /** Stores the respawn point; a null position resets it to the overworld's spawn. */
    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) { // setSpawnPoint
        if (pos == null) {
            spawnPointDimension = class_1937.field_25179;
            spawnPointPosition = null;
            spawnAngle = 0.0F;
            spawnForced = false;
            return;
        }
        if (sendMessage && !(pos.equals(spawnPointPosition) && dimension == spawnPointDimension))
            method_7353(class_2561.method_43471("block.minecraft.set_spawn"), false);
        spawnPointDimension = dimension;
        spawnPointPosition = pos;
        spawnAngle = angle;
        spawnForced = forced;
    }

    // ---- sleeping ----
    /** Fabric's ALLOW_SLEEPING is asked first, then the game's rule: only at night. */
    @Override
    public class_1657.class_1658 method_7269(class_2338 pos) { // trySleep
        class_1657.class_1658 reason = EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(this, pos);
        if (reason != null) return reason;
        // After the Fabric event, only the time of day is checked here; vanilla also refuses a bed
        // that is too far away, obstructed, near monsters or in a dimension where sleeping does
        // not work.
        if (method_37908().method_8530()) return class_1657.class_1658.field_7529;
        return super.method_7269(pos);
    }

    // ---- teleport ----
    /** Moves the player to a position, changing worlds when the target world is another one. */
    public void method_14251(class_3218 targetWorld, double x, double y, double z, float yaw, float pitch) { // teleport
        method_5848();
        if (targetWorld == method_37908()) {
            // A move within the same world only sets the position here; vanilla passes it through
            // the network handler's teleport request so the client is told.
            method_5808(x, y, z, yaw, pitch);
        } else {
            class_3218 from = method_51469();
            from.hostRemove(this);
            method_5808(x, y, z, yaw, pitch);
            method_18799(class_243.field_1353);
            targetWorld.method_8649(this);
        }
        method_5847(yaw);
        field_6017 = 0.0F;
    }

    @Override
    public boolean method_48105(class_3218 world, double x, double y, double z, java.util.Set<?> flags, float yaw, float pitch) { // teleport
        method_14251(world, x, y, z, yaw, pitch);
        return true;
    }

    @Override
    public class_1297 method_5731(class_5454 target) { // teleportTo
        class_243 p = target.comp_2821();
        method_14251(target.comp_2820(), p.field_1352, p.field_1351, p.field_1350, target.comp_2823(), target.comp_2824());
        method_18799(target.comp_2822());
        target.comp_2826().onTransition(this);
        return this;
    }

    // ---- screens ----
    /** Host: tells the player's client that a handled screen opened (the open-screen packet). */
    public static ScreenSink screenSink = (player, handler, title) -> { };

    public interface ScreenSink {
        void open(class_3222 player, class_1703 handler, class_2561 title);
    }

    /** Host: tells the player's client to open the written book in that hand (the open-written-book packet). */
    public static java.util.function.BiConsumer<class_3222, class_1268> bookSink = (player, hand) -> { };

    @Override
    public void method_7315(class_1799 book, class_1268 hand) { // useBook
        // The default bookSink does nothing; vanilla resolves the book's contents and always sends
        // the open-book packet to the client.
        if (book.method_57826(class_9334.field_49606)) bookSink.accept(this, hand);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        // The default screenSink is empty, so no open-screen packet goes out unless the host
        // replaces it; vanilla always sends one to the player's client.
        screenSink.open(this, handler, factory.method_5476());
        return OptionalInt.of(screenHandlerSyncId);
    }

    @Override
    public void method_7346() { // closeHandledScreen
        if (field_7512 != null) field_7512.method_7595(this);
        super.method_7346();
    }

    // ---- respawn ----
    /** Takes over the old player's state on respawn (everything when alive, e.g. after the End). */
    public void method_14203(class_3222 oldPlayer, boolean alive) { // copyFrom
        permissionLevel = oldPlayer.permissionLevel;
        hostSetGameMode(oldPlayer.method_7337(), oldPlayer.method_7325());
        spawnPointDimension = oldPlayer.spawnPointDimension;
        spawnPointPosition = oldPlayer.spawnPointPosition;
        spawnAngle = oldPlayer.spawnAngle;
        spawnForced = oldPlayer.spawnForced;
        advancementTracker = oldPlayer.advancementTracker;
        advancementTracker.method_12875(this);
        recipeBook = oldPlayer.recipeBook;
        for (String tag : oldPlayer.method_5752()) method_5780(tag);
        if (alive) {
            method_6033(oldPlayer.method_6032());
            field_7493 = oldPlayer.field_7493;
            for (class_1293 effect : oldPlayer.method_6026()) method_6092(new class_1293(effect));
            field_7520 = oldPlayer.field_7520;
            field_7495 = oldPlayer.field_7495;
            field_7510 = oldPlayer.field_7510;
        } else if (method_37908().method_8450().method_8355(class_1928.field_19389) || oldPlayer.method_7325()) {
            field_7520 = oldPlayer.field_7520;
            field_7495 = oldPlayer.field_7495;
            field_7510 = oldPlayer.field_7510;
        }
        if (alive || method_37908().method_8450().method_8355(class_1928.field_19389) || oldPlayer.method_7325())
            method_31548().method_7377(oldPlayer.method_31548());
    }

    @Override
    public void method_5773() { // tick
        if (field_6008 > 0) field_6008--;
        super.method_5773();
    }

    @Override
    /** Dies like any living entity; the death message goes to every player's chat. */
    public void method_6078(class_1282 source) { // onDeath
        boolean wasDead = field_6272;
        super.method_6078(source);
        if (wasDead) return;
        method_7346();
        class_2561 message = source.method_5506(this);
        // Every player gets the message whatever the game rules or teams; vanilla sends nothing
        // when the showDeathMessages rule is off and can limit it by team visibility.
        for (class_3222 player : field_13995.method_3760().method_14571()) player.method_7353(message, false);
    }

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10582("Dimension", String.valueOf(method_37908().method_27983().method_29177()));
        if (spawnPointPosition != null) {
            nbt.method_10569("SpawnX", spawnPointPosition.method_10263());
            nbt.method_10569("SpawnY", spawnPointPosition.method_10264());
            nbt.method_10569("SpawnZ", spawnPointPosition.method_10260());
            nbt.method_10556("SpawnForced", spawnForced);
            nbt.method_10548("SpawnAngle", spawnAngle);
            nbt.method_10582("SpawnDimension", String.valueOf(spawnPointDimension.method_29177()));
        }
        nbt.method_10566("recipeBook", recipeBook.method_14902());
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        if (nbt.method_10573("SpawnX", 99)) {
            spawnPointPosition = new class_2338(nbt.method_10550("SpawnX"), nbt.method_10550("SpawnY"), nbt.method_10550("SpawnZ"));
            spawnForced = nbt.method_10577("SpawnForced");
            spawnAngle = nbt.method_10583("SpawnAngle");
            class_2960 dim = class_2960.method_12829(nbt.method_10558("SpawnDimension"));
            spawnPointDimension = dim == null ? class_1937.field_25179 : class_5321.method_29179(class_7924.field_41223, dim);
        }
        if (nbt.method_10573("recipeBook", 10)) recipeBook.method_14901(nbt.method_10562("recipeBook"), field_13995.method_3772());
    }
}
