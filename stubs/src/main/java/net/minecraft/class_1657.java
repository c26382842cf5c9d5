// Stand-in for Minecraft's PlayerEntity (entity.player.PlayerEntity): game profile, 41-slot inventory as equipment, hunger, messages, screens, creative/spectator, fall flying.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    /** Host hook: every message a player is sent goes here too (e.g. to print it), with whether it is an action-bar one. */
    public static MessageSink messageSink = (player, text, overlay) -> { };

    private final GameProfile gameProfile;
    private final class_1661 inventory;
    protected class_1702 field_7493 = new class_1702(); // hungerManager
    public class_1703 field_7512; // currentScreenHandler
    /** Host-side: the messages this player was sent, in order ("[action bar] " marks overlay ones). */
    public final List<String> hostMessages = new ArrayList<>();
    private boolean creative;
    private boolean spectator;
    private int shieldDisabledUntil;
    public int field_7520; // experienceLevel
    public int field_7495; // totalExperience
    public float field_7510; // experienceProgress

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(class_1299.field_6097, world);
        this.gameProfile = gameProfile;
        this.inventory = new class_1661(this);
        method_5826(gameProfile.getId());
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
    }

    public static class_5132.class_5133 method_26956() { // createPlayerAttributes
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1F)
                .method_26867(class_5134.field_23723).method_26867(class_5134.field_47758).method_26867(class_5134.field_47759)
                .method_26867(class_5134.field_51584);
    }

    public GameProfile method_7334() { return gameProfile; } // getGameProfile
    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1702 method_7344() { return field_7493; } // getHungerManager
    public boolean method_7340() { return false; } // isMainPlayer

    @Override public class_2561 method_5477() { return class_2561.method_43470(gameProfile.getName()); } // getName

    // ---- game mode ----
    public boolean method_7337() { return creative; } // isCreative
    @Override public boolean method_7325() { return spectator; } // isSpectator
    /** Host-side: the game mode flags (survival: both false). */
    public void hostSetGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
    }

    /**
     * The game reads the player's abilities, so adventure mode also blocks changes; here only
     * spectators do.
     */
    public boolean method_7294() { return !spectator; } // canModifyBlocks

    // ---- messages ----
    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        hostMessages.add((overlay ? "[action bar] " : "") + message.getString());
        messageSink.accept(this, message, overlay);
    }

    // ---- equipment through the inventory ----
    @Override
    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.method_5438(class_1661.field_30639);
            case field_48824 -> class_1799.field_8037;
            default -> inventory.method_5438(36 + slot.method_5927());
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        switch (slot) {
            case field_6173 -> inventory.method_5447(inventory.field_7545, stack);
            case field_6171 -> inventory.method_5447(class_1661.field_30639, stack);
            case field_48824 -> { }
            default -> inventory.method_5447(36 + slot.method_5927(), stack);
        }
    }

    // ---- hunger ----
    public void method_7322(float exhaustion) { // addExhaustion
        if (!creative && !method_37908().field_9236) field_7493.method_7583(exhaustion);
    }

    public boolean method_7317() { return method_6032() > 0.0F && method_6032() < method_6063(); } // canFoodHeal
    public boolean method_7332(boolean ignoreHunger) { return creative || ignoreHunger || field_7493.method_7587(); } // canConsume

    /** Eating fills the hunger bar by the food's nutrition and saturation, then the stack shrinks (not in creative). */
    @Override
    public class_1799 method_18866(class_1937 world, class_1799 stack, class_4174 food) { // eatFood
        field_7493.method_7579(food);
        return super.method_18866(world, stack, food);
    }

    // ---- damage ----
    @Override
    public boolean method_5679(class_1282 source) { // isInvulnerableTo
        // The game also applies the drowning, fall, fire and freeze damage game rules here; this
        // stub does not.
        return super.method_5679(source) || (creative || spectator) && !class_8111.hostBypassesInvulnerability.contains(source.method_48793().method_40230().orElse(null));
    }

    /** Mob damage scales with difficulty as in vanilla (peaceful 0, easy halved+1, hard x1.5). */
    @Override
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source)) return false;
        if (method_29504()) return false;
        if (source.method_5529() instanceof class_1309 && !(source.method_5529() instanceof class_1657)) {
            class_1267 difficulty = method_37908().method_8407();
            // The game scales by the damage type's difficulty flag; this stub scales any hit from
            // a non-player living attacker.
            if (difficulty == class_1267.field_5801) amount = 0.0F;
            else if (difficulty == class_1267.field_5805) amount = Math.min(amount / 2.0F + 1.0F, amount);
            else if (difficulty == class_1267.field_5807) amount = amount * 3.0F / 2.0F;
        }
        return amount != 0.0F && super.method_5643(source, amount);
    }

    @Override public boolean method_6039() { return super.method_6039() && field_6012 >= shieldDisabledUntil; } // isBlocking

    public void method_7284() { // disableShield
        shieldDisabledUntil = field_6012 + 100;
        method_6021();
    }

    /** A melee hit with the ATTACK_DAMAGE attribute as a player attack. */
    public void method_7324(class_1297 target) { // attack
        // Unlike the game, no cooldown, critical hit, sweep, enchantment bonus or knockback
        // applies.
        if (!target.method_5732() || target.method_5698(this)) return;
        float damage = (float) method_45325(class_5134.field_23721);
        if (target.method_5643(method_48923().method_48802(this), damage)) method_6114(target);
        method_7322(0.1F);
    }

    /** Using a hand on an entity: the entity's own interaction first (spectators only look). */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) { // interact
        if (spectator) return class_1269.field_5811;
        return entity.method_5688(this, hand);
    }

    @Override
    public void method_6043() { // jump
        super.method_6043();
        method_7322(method_5624() ? 0.2F : 0.05F);
    }

    @Override
    protected void method_16078() { // dropInventory
        super.method_16078();
        // The game first removes curse-of-vanishing items; this stub drops them too.
        if (!method_37908().method_8450().method_8355(class_1928.field_19389)) inventory.method_7388();
    }

    /** Drops the stack in front of the player, thrown along the look direction. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { // dropItem
        if (stack.method_7960() || method_37908().field_9236) return null;
        // retainOwnership is ignored; the game then records the player as thrower, and adds random
        // spread to the throw.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        class_243 look = method_5720().method_1021(0.3);
        item.method_18800(look.field_1352, look.field_1351 + 0.1, look.field_1350);
        method_37908().method_8649(item);
        return item;
    }

    // ---- experience ----
    public int method_7349() { // getNextLevelExperience
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    public void method_7255(int experience) { // addExperience
        field_7510 += (float) experience / method_7349();
        field_7495 = Math.max(0, Math.min(field_7495 + experience, Integer.MAX_VALUE));
        while (field_7510 < 0.0F) {
            float f = field_7510 * method_7349();
            if (field_7520 > 0) {
                field_7520--;
                field_7510 = 1.0F + f / method_7349();
            } else {
                field_7520 = 0;
                field_7510 = 0.0F;
            }
        }
        while (field_7510 >= 1.0F) {
            field_7510 = (field_7510 - 1.0F) * method_7349();
            field_7520++;
            field_7510 /= method_7349();
        }
    }

    // ---- recipes (the server player's recipe book does the work) ----
    public int method_7254(Collection<class_8786<?>> recipes) { return 0; } // unlockRecipes
    public int method_7333(Collection<class_8786<?>> recipes) { return 0; } // lockRecipes

    // ---- screens ----
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); } // openHandledScreen

    /**
     * The game falls back to the player's own inventory handler; here the field becomes null.
     */
    public void method_7346() { field_7512 = null; } // closeHandledScreen

    public void method_7315(class_1799 book, class_1268 hand) { } // useBook

    // ---- flight ----
    public void method_23669() { hostSetFallFlying(true); } // startFallFlying
    public void method_23670() { hostSetFallFlying(false); } // stopFallFlying

    // ---- sleeping ----
    /** Sleeps in the bed; the reason it may not, or null when it sleeps (the game's Either, left or right). */
    public class_1658 method_7269(class_2338 pos) { // trySleep
        method_18403(pos);
        return null;
    }

    // ---- tick ----
    /** A sleeping player gets up when day comes. */
    @Override
    public void method_5773() { // tick
        field_5960 = spectator;
        if (spectator) method_24830(false);
        if (method_6113() && !method_37908().field_9236 && method_37908().method_8530()) method_18400();
        super.method_5773();
        if (!method_37908().field_9236) {
            if (field_7512 != null && !field_7512.method_7597(this)) method_7346();
            field_7493.method_7588(this);
        }
    }

    @Override public int method_5806() { return 10; } // getDefaultPortalCooldown

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10569("XpTotal", field_7495);
        nbt.method_10548("XpP", field_7510);
        field_7493.method_7582(nbt);
        nbt.method_10556("HostCreative", creative);
        nbt.method_10556("HostSpectator", spectator);
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        method_5826(gameProfile.getId());
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        field_7520 = nbt.method_10550("XpLevel");
        field_7495 = nbt.method_10550("XpTotal");
        field_7510 = nbt.method_10583("XpP");
        field_7493.method_7584(nbt);
        creative = nbt.method_10577("HostCreative");
        spectator = nbt.method_10577("HostSpectator");
    }

    /** Host-side: receives each message sent to a player. */
    @FunctionalInterface
    public interface MessageSink {
        void accept(class_1657 player, class_2561 text, boolean overlay);
    }

    /** Why a player may not sleep (the reasons the mod and the host's night rule give), with the message the bed shows. */
    public static enum class_1658 {
        field_7528(null), // NOT_POSSIBLE_HERE
        field_7529(class_2561.method_43471("block.minecraft.bed.no_sleep")); // NOT_POSSIBLE_NOW

        private final class_2561 field_18593; // message

        class_1658(class_2561 message) { this.field_18593 = message; }

        public class_2561 method_19206() { return field_18593; } // getMessage
    }
}
