/*
 * Declares the mod's custom network payloads as records nested in one holder class that cannot be
 * instantiated. Each record has its fields, a static ID made by DestinyMod.id from a path string,
 * a static CODEC, and a method_56479 override that returns that ID. In the hand-written codecs,
 * encode writes the fields to the class_2540 it is given and decode reads them back in exactly the
 * same order. Records with no fields instead pass one prebuilt instance to
 * class_9139.method_56431, except OpenConfigPayload, which writes its empty codec out by hand.
 * Payloads that carry lists write a count before the entries, and their decoders cap the starting
 * list capacity by the bytes left to read.
 */
package com.dalnenex.network;

import com.dalnenex.DestinyMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * All custom payload records for Destiny Mod's network protocol.
 *
 * <p>Every payload record implements {@code class_8710} and exposes a static {@code ID}
 * and a {@code CODEC} used to read and write it.
 */
public final class DestinyPackets {

    /**
     * Private and empty, so no code outside the class can create a holder instance; the nested
     * records and their static fields need none.
     */
    private DestinyPackets() {}

    // =========================================================================
    // Dragon / fifth ability
    // =========================================================================

    public record DragonAttackPayload(int mode) implements class_8710 {
        /**
         * The path string passed to DestinyMod.id is what sets this payload apart from the others.
         * Every record in this holder uses a different string, so a new or renamed record must
         * pick one that is not already taken here.
         */
        public static final class_8710.class_9154<DragonAttackPayload> ID = new class_8710.class_9154<>(DestinyMod.id("dragon_attack"));
        /**
         * Hand-written codec for a single field; decode and encode each touch exactly one value,
         * so the two stay aligned only while they keep that one-to-one order.
         */
        public static final class_9139<class_2540, DragonAttackPayload> CODEC = new class_9139<class_2540, DragonAttackPayload>() {
            @Override
            public DragonAttackPayload decode(class_2540 buf) {
                // readUnsignedByte always yields 0..255, so a decoded mode is never negative.
                // Whatever encode writes must be exactly the one byte read here, or every later
                // read on this buffer shifts.
                return new DragonAttackPayload(buf.readUnsignedByte());
            }

            @Override
            public void encode(class_2540 buf, DragonAttackPayload value) {
                // Mirrors the single read in decode. A field added to the record needs a write
                // here and a read at the same position in decode.
                buf.method_52997(value.mode());
            }
        };
        /**
         * Returns this record's own static ID. A record copied from another must change this line
         * too, or it reports the other record's ID.
         */
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Has no fields, so its codec comes from class_9139.method_56431 given one instance made once
     * when the class is initialised, with no encode or decode written here.
     */
    public record ActivateFifthPayload() implements class_8710 {
        public static final class_8710.class_9154<ActivateFifthPayload> ID = new class_8710.class_9154<>(DestinyMod.id("activate_fifth"));
        public static final class_9139<class_2540, ActivateFifthPayload> CODEC = class_9139.method_56431(new ActivateFifthPayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Abilities
    // =========================================================================

    /** Activate the primary or secondary ability. */
    public record ActivateAbilityPayload(boolean isPrimary) implements class_8710 {
        public static final class_8710.class_9154<ActivateAbilityPayload> ID = new class_8710.class_9154<>(DestinyMod.id("activate_ability"));
        public static final class_9139<class_2540, ActivateAbilityPayload> CODEC = new class_9139<class_2540, ActivateAbilityPayload>() {
            @Override
            public ActivateAbilityPayload decode(class_2540 buf) {
                // The whole payload is one boolean, read back as isPrimary from the same position
                // encode wrote it.
                return new ActivateAbilityPayload(buf.readBoolean());
            }

            @Override
            public void encode(class_2540 buf, ActivateAbilityPayload value) {
                buf.method_52964(value.isPrimary());
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Activate the tertiary ability. */
    public record ActivateTertiaryPayload() implements class_8710 {
        public static final class_8710.class_9154<ActivateTertiaryPayload> ID = new class_8710.class_9154<>(DestinyMod.id("activate_tertiary"));
        /**
         * Same field-free pattern as ActivateFifthPayload: a single prebuilt instance goes to
         * class_9139.method_56431.
         */
        public static final class_9139<class_2540, ActivateTertiaryPayload> CODEC = class_9139.method_56431(new ActivateTertiaryPayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Request a glide start from the server. */
    public record RequestGlideStartPayload() implements class_8710 {
        public static final class_8710.class_9154<RequestGlideStartPayload> ID = new class_8710.class_9154<>(DestinyMod.id("request_glide_start"));
        public static final class_9139<class_2540, RequestGlideStartPayload> CODEC = class_9139.method_56431(new RequestGlideStartPayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Mimic picker
    // =========================================================================

    /** Open the mimic picker screen. */
    public record OpenMimicPickerPayload(List<String> playerNames,
                                          List<String> characterIds,
                                          boolean onCooldown,
                                          boolean fullControl,
                                          List<String> abilityIds,
                                          List<String> abilityNames) implements class_8710 {
        public static final class_8710.class_9154<OpenMimicPickerPayload> ID = new class_8710.class_9154<>(DestinyMod.id("open_mimic_picker"));
        /**
         * Wire layout: onCooldown, fullControl, the player count, name and character-id pairs,
         * then the ability count and id and name pairs. This differs from the record's component
         * order, so decode reads every field before it builds the record.
         */
        public static final class_9139<class_2540, OpenMimicPickerPayload> CODEC = new class_9139<class_2540, OpenMimicPickerPayload>() {
            @Override
            public OpenMimicPickerPayload decode(class_2540 buf) {
                // The two flags are read first because encode writes them before either list;
                // swapping these two lines would swap cooldown and full-control on every decode.
                boolean onCooldown = buf.readBoolean();
                boolean fullControl = buf.readBoolean();
                // One count covers both player lists, since encode writes playerNames().size()
                // once and then a name and a character id for each entry.
                int count = buf.method_10816();
                // Starting capacity is capped by the bytes still unread. A count of 1000000 with
                // 40 readable bytes gives capacity 40, and the list only grows past that as
                // entries are actually read.
                List<String> names = new ArrayList<>(Math.min(count, buf.readableBytes()));
                // readableBytes is asked again before any string is read, so both player lists
                // start with the same cap.
                List<String> ids   = new ArrayList<>(Math.min(count, buf.readableBytes()));
                // Name and id alternate within each pass, as in the encode loop; reading all names
                // first would pair the wrong strings and misread everything after.
                for (int i = 0; i < count; i++) {
                    names.add(buf.method_10800(32));
                    ids.add(buf.method_10800(64));
                }
                // The ability count comes after every player pair, so it can only be read once the
                // first loop has used them all up.
                int abilityCount = buf.method_10816();
                List<String> abilityIds   = new ArrayList<>(Math.min(abilityCount, buf.readableBytes()));
                List<String> abilityNames = new ArrayList<>(Math.min(abilityCount, buf.readableBytes()));
                // Here the id comes before the name, the reverse of the player pairs; the encode
                // loop keeps the same reversed order, and both must change together.
                for (int i = 0; i < abilityCount; i++) {
                    abilityIds.add(buf.method_10800(64));
                    abilityNames.add(buf.method_10800(32));
                }
                // Arguments follow the record's component order, not the wire order, so the flags
                // read first go in third and fourth.
                return new OpenMimicPickerPayload(names, ids, onCooldown, fullControl, abilityIds, abilityNames);
            }

            @Override
            public void encode(class_2540 buf, OpenMimicPickerPayload value) {
                // Flags go first, matching the first two reads in decode.
                buf.method_52964(value.onCooldown());
                buf.method_52964(value.fullControl());
                // Only playerNames sets how many pairs are sent. characterIds needs at least that
                // many entries, or get(i) throws IndexOutOfBoundsException, and any extra ids are
                // dropped. With 2 names and 3 ids, two pairs are written and the third id is lost.
                buf.method_10804(value.playerNames().size());
                for (int i = 0; i < value.playerNames().size(); i++) {
                    buf.method_10814(value.playerNames().get(i));
                    buf.method_10814(value.characterIds().get(i));
                }
                // The same rule applies to abilities: abilityIds sets the count, abilityNames
                // needs at least that many entries, and any extra names are not written.
                buf.method_10804(value.abilityIds().size());
                for (int i = 0; i < value.abilityIds().size(); i++) {
                    buf.method_10814(value.abilityIds().get(i));
                    buf.method_10814(value.abilityNames().get(i));
                }
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Activate the mimic slot. */
    public record ActivateMimicSlotPayload() implements class_8710 {
        public static final class_8710.class_9154<ActivateMimicSlotPayload> ID = new class_8710.class_9154<>(DestinyMod.id("activate_mimic_slot"));
        /**
         * Field-free, like the other activation payloads above.
         */
        public static final class_9139<class_2540, ActivateMimicSlotPayload> CODEC = class_9139.method_56431(new ActivateMimicSlotPayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Scythe modes UI
    // =========================================================================

    public record OpenScytheModesPayload(int hand) implements class_8710 {
        public static final class_8710.class_9154<OpenScytheModesPayload> ID = new class_8710.class_9154<>(DestinyMod.id("open_scythe_modes"));
        public static final class_9139<class_2540, OpenScytheModesPayload> CODEC = new class_9139<class_2540, OpenScytheModesPayload>() {
            @Override
            public OpenScytheModesPayload decode(class_2540 buf) {
                // hand is one unsigned byte and decodes into 0..255; this codec gives the values
                // no meaning.
                return new OpenScytheModesPayload(buf.readUnsignedByte());
            }

            @Override
            public void encode(class_2540 buf, OpenScytheModesPayload value) {
                buf.method_52997(value.hand());
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Three one-byte fields, sent in the order hand, feature, mode.
     */
    public record SetScytheModePayload(int hand, int feature, int mode) implements class_8710 {
        public static final class_8710.class_9154<SetScytheModePayload> ID = new class_8710.class_9154<>(DestinyMod.id("set_scythe_mode"));
        public static final class_9139<class_2540, SetScytheModePayload> CODEC = new class_9139<class_2540, SetScytheModePayload>() {
            @Override
            public SetScytheModePayload decode(class_2540 buf) {
                // Java evaluates constructor arguments left to right, so the three reads fill
                // hand, feature and mode in the order encode writes them. Reordering the record's
                // components without changing encode would swap values without any error.
                return new SetScytheModePayload(buf.readUnsignedByte(), buf.readUnsignedByte(), buf.readUnsignedByte());
            }

            @Override
            public void encode(class_2540 buf, SetScytheModePayload value) {
                buf.method_52997(value.hand());
                buf.method_52997(value.feature());
                buf.method_52997(value.mode());
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Army command
    // =========================================================================

    /** Open the army command screen. */
    public record OpenArmyCommandPayload() implements class_8710 {
        public static final class_8710.class_9154<OpenArmyCommandPayload> ID = new class_8710.class_9154<>(DestinyMod.id("open_army_command"));
        /**
         * Field-free; opening the screen needs only the ID.
         */
        public static final class_9139<class_2540, OpenArmyCommandPayload> CODEC = class_9139.method_56431(new OpenArmyCommandPayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Send a single army order. */
    public record ArmyOrderPayload(int action) implements class_8710 {
        public static final class_8710.class_9154<ArmyOrderPayload> ID = new class_8710.class_9154<>(DestinyMod.id("army_order"));
        public static final class_9139<class_2540, ArmyOrderPayload> CODEC = new class_9139<class_2540, ArmyOrderPayload>() {
            @Override
            public ArmyOrderPayload decode(class_2540 buf) {
                // action is one unsigned byte, so the decoded value is always 0..255.
                return new ArmyOrderPayload(buf.readUnsignedByte());
            }

            @Override
            public void encode(class_2540 buf, ArmyOrderPayload value) {
                buf.method_52997(value.action());
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Open the waypoint editor. */
    public record OpenWaypointPayload() implements class_8710 {
        public static final class_8710.class_9154<OpenWaypointPayload> ID = new class_8710.class_9154<>(DestinyMod.id("open_waypoint"));
        /**
         * Field-free, like OpenArmyCommandPayload.
         */
        public static final class_9139<class_2540, OpenWaypointPayload> CODEC = class_9139.method_56431(new OpenWaypointPayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Short waypoint status text. */
    public record WaypointFeedbackPayload(String message) implements class_8710 {
        public static final class_8710.class_9154<WaypointFeedbackPayload> ID = new class_8710.class_9154<>(DestinyMod.id("waypoint_feedback"));
        public static final class_9139<class_2540, WaypointFeedbackPayload> CODEC = new class_9139<class_2540, WaypointFeedbackPayload>() {
            @Override
            public WaypointFeedbackPayload decode(class_2540 buf) {
                // The read here and the write in encode both pass 256 with the message; keeping
                // the two numbers equal keeps the pair symmetric.
                return new WaypointFeedbackPayload(buf.method_10800(256));
            }

            @Override
            public void encode(class_2540 buf, WaypointFeedbackPayload value) {
                buf.method_10788(value.message(), 256);
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Act on a waypoint slot. */
    public record WaypointActionPayload(int slot, int action) implements class_8710 {
        public static final class_8710.class_9154<WaypointActionPayload> ID = new class_8710.class_9154<>(DestinyMod.id("waypoint_action"));
        public static final class_9139<class_2540, WaypointActionPayload> CODEC = new class_9139<class_2540, WaypointActionPayload>() {
            @Override
            public WaypointActionPayload decode(class_2540 buf) {
                // Left-to-right argument evaluation reads slot before action, the same order
                // encode writes them.
                return new WaypointActionPayload(buf.readUnsignedByte(), buf.readUnsignedByte());
            }

            @Override
            public void encode(class_2540 buf, WaypointActionPayload value) {
                buf.method_52997(value.slot());
                buf.method_52997(value.action());
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Unlock one branch skill node. */
    public record UnlockBranchSkillPayload(String nodeId) implements class_8710 {
        public static final class_8710.class_9154<UnlockBranchSkillPayload> ID = new class_8710.class_9154<>(DestinyMod.id("unlock_branch_skill"));
        public static final class_9139<class_2540, UnlockBranchSkillPayload> CODEC = new class_9139<class_2540, UnlockBranchSkillPayload>() {
            @Override
            public UnlockBranchSkillPayload decode(class_2540 buf) {
                // Uses 96 on both the read and the write, where the other id strings in this
                // holder use 64.
                return new UnlockBranchSkillPayload(buf.method_10800(96));
            }

            @Override
            public void encode(class_2540 buf, UnlockBranchSkillPayload value) {
                buf.method_10788(value.nodeId(), 96);
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Skill unlocks
    // =========================================================================

    /** Unlock a skill. */
    public record UnlockSkillPayload() implements class_8710 {
        public static final class_8710.class_9154<UnlockSkillPayload> ID = new class_8710.class_9154<>(DestinyMod.id("unlock_skill"));
        /**
         * Field-free; no node or skill id travels with it, unlike the branch and banished unlock
         * payloads.
         */
        public static final class_9139<class_2540, UnlockSkillPayload> CODEC = class_9139.method_56431(new UnlockSkillPayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Unlock one banished skill. */
    public record UnlockBanishedSkillPayload(String skillId) implements class_8710 {
        public static final class_8710.class_9154<UnlockBanishedSkillPayload> ID = new class_8710.class_9154<>(DestinyMod.id("unlock_banished_skill"));
        public static final class_9139<class_2540, UnlockBanishedSkillPayload> CODEC = new class_9139<class_2540, UnlockBanishedSkillPayload>() {
            @Override
            public UnlockBanishedSkillPayload decode(class_2540 buf) {
                // Reads the one string that encode writes with method_10814, so skillId is the
                // entire body.
                return new UnlockBanishedSkillPayload(buf.method_10800(64));
            }

            @Override
            public void encode(class_2540 buf, UnlockBanishedSkillPayload value) {
                buf.method_10814(value.skillId());
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Mimic character
    // =========================================================================

    /** Set the mimicked character. */
    public record SetMimicPayload(String characterId) implements class_8710 {
        public static final class_8710.class_9154<SetMimicPayload> ID = new class_8710.class_9154<>(DestinyMod.id("set_mimic"));
        public static final class_9139<class_2540, SetMimicPayload> CODEC = new class_9139<class_2540, SetMimicPayload>() {
            @Override
            public SetMimicPayload decode(class_2540 buf) {
                // characterId is the only field. SelectCharacterPayload below has the same
                // one-string layout, and the two differ only in ID.
                return new SetMimicPayload(buf.method_10800(64));
            }

            @Override
            public void encode(class_2540 buf, SetMimicPayload value) {
                buf.method_10814(value.characterId());
            }
        };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Server restrictions
    // =========================================================================

    /** Which character IDs are disabled + whether the client may manage the config. */
    public record SyncServerRestrictionsPayload(List<String> disabledCharacterIds,
                                                boolean canManageConfig)
            implements class_8710 {
        public static final class_8710.class_9154<SyncServerRestrictionsPayload> ID =
                new class_8710.class_9154<>(DestinyMod.id("sync_server_restrictions"));

        /**
         * Wire order is the flag, the count, then the ids, the reverse of the record's component
         * order.
         */
        public static final class_9139<class_2540, SyncServerRestrictionsPayload> CODEC =
                new class_9139<class_2540, SyncServerRestrictionsPayload>() {
                    @Override
                    public SyncServerRestrictionsPayload decode(class_2540 buf) {
                        // Read before the count because encode writes canManageConfig first;
                        // without this order the flag byte would be taken as part of the count.
                        boolean canManage = buf.readBoolean();
                        int count = buf.method_10816();
                        // Capacity is capped by the remaining bytes, as in OpenMimicPickerPayload,
                        // so a large count does not allocate a large list before any id is read.
                        List<String> ids = new ArrayList<>(Math.min(count, buf.readableBytes()));
                        for (int i = 0; i < count; i++) ids.add(buf.method_10800(64));
                        // The list goes first and the flag second, matching the record's
                        // components rather than the wire order.
                        return new SyncServerRestrictionsPayload(ids, canManage);
                    }

                    @Override
                    public void encode(class_2540 buf, SyncServerRestrictionsPayload value) {
                        buf.method_52964(value.canManageConfig());
                        // The count is the list's size and the loop below writes every element, so
                        // decode's count-driven loop reads exactly these strings. An empty list
                        // writes a count of 0 and decodes as an empty ArrayList.
                        buf.method_10804(value.disabledCharacterIds().size());
                        for (String s : value.disabledCharacterIds()) buf.method_10814(s);
                    }
                };

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** A new disabled-character list. */
    public record SetDisabledCharactersPayload(List<String> disabledCharacterIds)
            implements class_8710 {
        public static final class_8710.class_9154<SetDisabledCharactersPayload> ID =
                new class_8710.class_9154<>(DestinyMod.id("set_disabled_characters"));

        public static final class_9139<class_2540, SetDisabledCharactersPayload> CODEC =
                new class_9139<class_2540, SetDisabledCharactersPayload>() {
                    @Override
                    public SetDisabledCharactersPayload decode(class_2540 buf) {
                        // Same list layout as SyncServerRestrictionsPayload without the leading
                        // flag, so the count is the first value read.
                        int count = buf.method_10816();
                        // Starting capacity is capped by readable bytes, the same guard as the
                        // other list decoders.
                        List<String> ids = new ArrayList<>(Math.min(count, buf.readableBytes()));
                        for (int i = 0; i < count; i++) ids.add(buf.method_10800(64));
                        return new SetDisabledCharactersPayload(ids);
                    }

                    @Override
                    public void encode(class_2540 buf, SetDisabledCharactersPayload value) {
                        buf.method_10804(value.disabledCharacterIds().size());
                        for (String s : value.disabledCharacterIds()) buf.method_10814(s);
                    }
                };

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Config sync
    // =========================================================================

    /** Config JSON, and whether the client is allowed to manage the config. */
    public record SyncConfigPayload(String json, boolean canManageConfig) implements class_8710 {
        public static final class_8710.class_9154<SyncConfigPayload> ID = new class_8710.class_9154<>(DestinyMod.id("sync_config"));

        public static final class_9139<class_2540, SyncConfigPayload> CODEC =
                new class_9139<class_2540, SyncConfigPayload>() {
                    @Override
                    public SyncConfigPayload decode(class_2540 buf) {
                        // Java evaluates the arguments left to right, so the JSON string is read
                        // before the boolean, which matches encode's write order.
                        return new SyncConfigPayload(buf.method_10800(32767), buf.readBoolean());
                    }

                    @Override
                    public void encode(class_2540 buf, SyncConfigPayload value) {
                        // 32767 is passed to this write and to the read in decode, and the flag
                        // follows the string on the wire.
                        buf.method_10788(value.json(), 32767);
                        buf.method_52964(value.canManageConfig());
                    }
                };

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Request to open the config screen. */
    public record OpenConfigPayload() implements class_8710 {
        public static final class_8710.class_9154<OpenConfigPayload> ID = new class_8710.class_9154<>(DestinyMod.id("open_config"));

        /**
         * Written out by hand even though it is empty: encode writes nothing and decode returns a
         * new record each time. Records with no components compare equal, so separate decoded
         * instances are still equal.
         */
        public static final class_9139<class_2540, OpenConfigPayload> CODEC =
                new class_9139<class_2540, OpenConfigPayload>() {
                    @Override
                    public OpenConfigPayload decode(class_2540 buf) {
                        return new OpenConfigPayload();
                    }

                    @Override
                    public void encode(class_2540 buf, OpenConfigPayload value) {}
                };

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Edited config JSON. */
    public record SetConfigPayload(String json) implements class_8710 {
        public static final class_8710.class_9154<SetConfigPayload> ID = new class_8710.class_9154<>(DestinyMod.id("set_config"));

        public static final class_9139<class_2540, SetConfigPayload> CODEC =
                new class_9139<class_2540, SetConfigPayload>() {
                    @Override
                    public SetConfigPayload decode(class_2540 buf) {
                        // Same JSON handling as SyncConfigPayload, with 32767 on both sides, but
                        // no flag follows the string.
                        return new SetConfigPayload(buf.method_10800(32767));
                    }

                    @Override
                    public void encode(class_2540 buf, SetConfigPayload value) {
                        buf.method_10788(value.json(), 32767);
                    }
                };

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Character select
    // =========================================================================

    /** Open the character select screen. */
    public record OpenCharacterSelectPayload() implements class_8710 {
        public static final class_8710.class_9154<OpenCharacterSelectPayload> ID =
                new class_8710.class_9154<>(DestinyMod.id("open_character_select"));

        public static final class_9139<class_2540, OpenCharacterSelectPayload> CODEC =
                class_9139.method_56431(new OpenCharacterSelectPayload());

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    // =========================================================================
    // Destiny data sync
    // =========================================================================

    /** Full NBT snapshot of the destiny data; a missing compound decodes as empty. */
    public record SyncDestinyDataPayload(class_2487 dataNbt) implements class_8710 {
        public static final class_8710.class_9154<SyncDestinyDataPayload> ID = new class_8710.class_9154<>(DestinyMod.id("sync_destiny_data"));

        public static final class_9139<class_2540, SyncDestinyDataPayload> CODEC =
                new class_9139<class_2540, SyncDestinyDataPayload>() {
                    @Override
                    public SyncDestinyDataPayload decode(class_2540 buf) {
                        // The result of method_10798 is kept unless it is null, in which case a
                        // new class_2487 takes its place. A decoded payload therefore never holds
                        // null, but one built directly can, since the record does not check.
                        class_2487 nbt = buf.method_10798();
                        return new SyncDestinyDataPayload(nbt != null ? nbt : new class_2487());
                    }

                    @Override
                    public void encode(class_2540 buf, SyncDestinyDataPayload value) {
                        // Writes the compound as given; the null replacement happens only when
                        // decoding.
                        buf.method_10794(value.dataNbt());
                    }
                };

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Player selected a character in the select screen. */
    public record SelectCharacterPayload(String characterId) implements class_8710 {
        public static final class_8710.class_9154<SelectCharacterPayload> ID =
                new class_8710.class_9154<>(DestinyMod.id("select_character"));

        public static final class_9139<class_2540, SelectCharacterPayload> CODEC =
                new class_9139<class_2540, SelectCharacterPayload>() {
                    @Override
                    public SelectCharacterPayload decode(class_2540 buf) {
                        // Same one-string layout as SetMimicPayload.
                        return new SelectCharacterPayload(buf.method_10800(64));
                    }

                    @Override
                    public void encode(class_2540 buf, SelectCharacterPayload value) {
                        buf.method_10814(value.characterId());
                    }
                };

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
