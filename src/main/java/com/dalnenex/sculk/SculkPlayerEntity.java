/*
 * Hostile mob that copies a player's skin, inventory and former destiny, then uses that data in
 * combat. copySkin stores profile data in a synced tracked compound; skinProfile rebuilds a
 * GameProfile from it, cached until the compound is replaced. copyPlayer copies the items and
 * equips hand, offhand and armour from fixed slots. Cooldown timestamps and landAir are kept here
 * for SculkPlayerPowers, which runs each server tick, and they are saved with the skin and
 * inventory in method_5652 and method_5749.
 */
package com.dalnenex.sculk;

import com.dalnenex.character.CharacterType;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class SculkPlayerEntity extends class_1588 {
    /**
     * The skin rides on tracked data so clients get the texture needed to draw the copied player.
     */
    private static final class_2940<class_2487> SKIN = class_2945.method_12791(
            SculkPlayerEntity.class, class_2943.field_13318);

    /**
     * Identity of the tracked compound that cachedProfile was built from; a new compound from
     * copySkin or method_5749 forces a rebuild.
     */
    private class_2487 cachedSkin;
    private GameProfile cachedProfile;
    /**
     * Private copies of the player's stacks, indexed by inventory slot; method_5749 fills it to 41
     * entries.
     */
    private final List<class_1799> carried = new ArrayList<>();
    private CharacterType formerDestiny = CharacterType.NONE;
    /**
     * Timestamps set from outside through the setters below and saved as longs; this class only
     * stores them.
     */
    private long nextPrimary;
    private long nextSecondary;
    private long phaseUntil;
    private long nextItemAttack;
    /**
     * Starts at 300 and is reset to 300 when a save has no LandAir key.
     */
    private int landAir = 300;

    public SculkPlayerEntity(class_1299<? extends SculkPlayerEntity> type, class_1937 world) {
        super(type, world);
        field_6194 = 0;
        ((SculkDataHolder) this).destiny$setCorrupted(true);
    }

    /**
     * Hostile-mob defaults with health 20, speed 0.25, attack damage 3 and follow range 32 set on
     * top.
     */
    public static class_5132.class_5133 attributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23717, 32.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // The default is an empty compound, so skinProfile works before any skin is copied.
        builder.method_56912(SKIN, new class_2487());
    }

    public void copySkin(GameProfile profile) {
        class_2487 skin = new class_2487();
        skin.method_25927("Id", profile.getId());
        skin.method_10582("Name", profile.getName() == null ? "Player" : profile.getName());
        profile.getProperties().get("textures").stream().findFirst().ifPresent(property -> {
            // A texture over 16,384 characters is dropped together with its signature; a signature
            // alone is dropped if over 4,096.
            if (property.value().length() > 16_384) return;
            skin.method_10582("Texture", property.value());
            if (property.signature() != null && property.signature().length() <= 4_096) {
                skin.method_10582("Signature", property.signature());
            }
        });
        field_6011.method_12778(SKIN, skin);
        // The display name uses the copied name, or "Player" when the profile has none.
        method_5665(class_2561.method_43469("entity.destiny.sculk_player.named", skin.method_10558("Name")));
    }

    public GameProfile skinProfile() {
        class_2487 skin = field_6011.method_12789(SKIN);
        // A reference check, not equals: it is cheap and catches any replacement of the tracked
        // compound.
        if (cachedProfile != null && skin == cachedSkin) return cachedProfile;
        cachedSkin = skin;
        // Without a stored Id the entity's own UUID is used.
        UUID id = skin.method_25928("Id") ? skin.method_25926("Id") : method_5667();
        String name = skin.method_10558("Name");
        cachedProfile = new GameProfile(id, name.isEmpty() ? "Player" : name);
        String texture = skin.method_10558("Texture");
        if (!texture.isEmpty()) {
            String signature = skin.method_10558("Signature");
            // A texture with no signature still yields a property, just unsigned.
            cachedProfile.getProperties().put("textures", signature.isEmpty()
                    ? new Property("textures", texture)
                    : new Property("textures", texture, signature));
        }
        return cachedProfile;
    }

    public CharacterType formerDestiny() { return formerDestiny; }
    public long nextPrimary() { return nextPrimary; }
    public long nextSecondary() { return nextSecondary; }
    public long phaseUntil() { return phaseUntil; }
    public long nextItemAttack() { return nextItemAttack; }
    public int landAir() { return landAir; }
    public void primaryCooldown(long until) { nextPrimary = until; }
    public void secondaryCooldown(long until) { nextSecondary = until; }
    public void phaseUntil(long until) { phaseUntil = until; }
    public void nextItemAttack(long until) { nextItemAttack = until; }
    public void landAir(int value) { landAir = value; }

    /**
     * Callers get a read-only view; changes go through copyPlayer.
     */
    public List<class_1799> carriedItems() { return Collections.unmodifiableList(carried); }

    public static List<class_1799> copyInventory(class_3222 player) {
        List<class_1799> items = new ArrayList<>();
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            // Each stack is copied, so later changes to the player's inventory don't reach the
            // mob.
            items.add(player.method_31548().method_5438(slot).method_7972());
        }
        return items;
    }

    public void copyPlayer(CharacterType destiny, List<class_1799> inventory, int selectedSlot) {
        formerDestiny = destiny;
        carried.clear();
        for (class_1799 stack : inventory) carried.add(stack.method_7972());
        // If the selected slot is empty, the first of the first nine slots holding a class_1829 or
        // class_1743 item, or either listed item, is used instead.
        class_1799 hand = item(selectedSlot);
        if (hand.method_7960()) {
            for (int slot = 0; slot < Math.min(9, carried.size()); slot++) {
                class_1799 candidate = carried.get(slot);
                if (candidate.method_7909() instanceof class_1829
                        || candidate.method_7909() instanceof class_1743
                        || candidate.method_31574(class_1802.field_8102)
                        || candidate.method_31574(class_1802.field_8399)) {
                    hand = candidate.method_7972();
                    break;
                }
            }
        }
        method_5673(class_1304.field_6173, hand);
        // Offhand comes from index 40 and armour from 36 to 39; out-of-range indices give empty
        // stacks.
        method_5673(class_1304.field_6171, item(40));
        method_5673(class_1304.field_6166, item(36));
        method_5673(class_1304.field_6172, item(37));
        method_5673(class_1304.field_6174, item(38));
        method_5673(class_1304.field_6169, item(39));
        // SHULKLING raises this attribute's base to 8; method_5749 applies it again from the saved
        // destiny.
        if (destiny == CharacterType.SHULKLING) {
            method_5996(class_5134.field_23724).method_6192(8D);
        }
    }

    private class_1799 item(int slot) {
        // Returns a copy so equipping never shares a stack with carried.
        return slot >= 0 && slot < carried.size() ? carried.get(slot).method_7972() : class_1799.field_8037;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Powers run only on the server and only while the entity is alive.
        if (method_37908() instanceof class_3218 world && method_5805()) {
            SculkPlayerPowers.tick(this, world);
        }
    }

    /**
     * Empty bodies, so the superclass versions of these three hooks do nothing for this entity.
     */
    protected void method_6099(class_3218 world, class_1282 source, boolean playerHit) {}
    protected void method_16077(class_1282 source, boolean playerHit) {}
    protected void method_16078() {}

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("SculkPlayerSkin", field_6011.method_12789(SKIN).method_10553());
        nbt.method_10582("FormerDestiny", formerDestiny.getId());
        nbt.method_10544("NextPrimary", nextPrimary);
        nbt.method_10544("NextSecondary", nextSecondary);
        nbt.method_10544("PhaseUntil", phaseUntil);
        nbt.method_10544("NextItemAttack", nextItemAttack);
        nbt.method_10569("LandAir", landAir);
        class_2499 items = new class_2499();
        for (int slot = 0; slot < carried.size(); slot++) {
            // Empty stacks are skipped, and each saved item keeps its slot so positions survive
            // the round trip.
            if (carried.get(slot).method_7960()) continue;
            class_2487 item = (class_2487) carried.get(slot).method_57358(method_56673());
            item.method_10569("Slot", slot);
            items.add(item);
        }
        nbt.method_10566("CopiedInventory", items);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_2487 skin = nbt.method_10562("SculkPlayerSkin").method_10553();
        // Loaded skin data is capped like copySkin, and names over 16 characters also become
        // "Player".
        if (skin.method_10558("Name").length() > 16) skin.method_10582("Name", "Player");
        if (skin.method_10558("Texture").length() > 16_384) skin.method_10551("Texture");
        if (skin.method_10558("Signature").length() > 4_096) skin.method_10551("Signature");
        field_6011.method_12778(SKIN, skin);
        formerDestiny = CharacterType.fromId(nbt.method_10558("FormerDestiny"));
        nextPrimary = nbt.method_10537("NextPrimary");
        nextSecondary = nbt.method_10537("NextSecondary");
        phaseUntil = nbt.method_10537("PhaseUntil");
        nextItemAttack = nbt.method_10537("NextItemAttack");
        // Saves without LandAir give 300, the same as a new entity.
        landAir = nbt.method_10545("LandAir") ? nbt.method_10550("LandAir") : 300;
        if (formerDestiny == CharacterType.SHULKLING) method_5996(class_5134.field_23724).method_6192(8D);
        carried.clear();
        // Pads to 41 empty slots so indices 0–40 used by copyPlayer and item always exist;
        // out-of-range saved slots are ignored.
        for (int slot = 0; slot < 41; slot++) carried.add(class_1799.field_8037);
        class_2499 items = nbt.method_10554("CopiedInventory", 10);
        for (int index = 0; index < items.size(); index++) {
            class_2487 item = items.method_10602(index);
            int slot = item.method_10550("Slot");
            if (slot < 0 || slot >= carried.size()) continue;
            carried.set(slot, class_1799.method_57359(method_56673(), item));
        }
        ((SculkDataHolder) this).destiny$setCorrupted(true);
    }
}
