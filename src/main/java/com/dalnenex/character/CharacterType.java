package com.dalnenex.character;

/**
 * CharacterType — master enum for every character in the game.
 *
 * Each value carries an id, a display name and a "special" flag.
 * Bugged Fragment and Sculkborn form the legendary class; all others are standard.
 */
public enum CharacterType {

    /**
     * NONE is the fallback returned by fromId for an unknown id.
     */
    NONE           ("none",          "None",           false),

    VOIDSPAWN      ("voidspawn",     "Void Spawn",     false),
    SKYRIDER       ("skyrider",      "Skyrider",       false),
    SPIDERLING     ("spiderling",    "Spiderling",     false),
    BLAZEBORN      ("blazeborn",     "Blazeborn",      false),
    SEABORN        ("seaborn",       "Seaborn",        false),
    PHANTOM        ("phantom",       "Phantom",        false),
    PROWLER        ("prowler",       "Prowler",        false),
    SHULKLING      ("shulkling",     "Shulkling",      false),
    DRAGONBORN     ("dragonborn",    "Dragonborn",     false),

    /**
     * isSpecial and isLegendary differ: five types are special, but isLegendary is true only for
     * BUGGED_FRAGMENT and SCULKBORN.
     */
    SCULKBORN      ("sculkborn",     "Sculkborn",    true),
    HUMAN          ("human",         "Human",        false),
    BUGGED_FRAGMENT("bugged_fragment","BuggedFragment",   true),
    THE_BANISHED   ("the_banished",  "The Banished",  true),
    THE_LOST       ("the_lost",      "The Lost",      true),

    CRAFTBORN      ("craftborn",     "Craftborn",     true);

    private final String id;
    private final String displayName;

    private final boolean isSpecial;

    CharacterType(String id, String displayName, boolean isSpecial) {
        this.id          = id;
        this.displayName = displayName;
        this.isSpecial   = isSpecial;
    }

    public String getId()           { return id; }
    public String getDisplayName()  { return displayName; }
    public boolean isSpecial()      { return isSpecial; }

    /** True for characters that belong to the legendary class */
    public boolean isLegendary()     { return this == BUGGED_FRAGMENT || this == SCULKBORN; }

    /** Human-readable class label */
    public String getDestinyClass() { return isLegendary() ? "Legendary" : "Standard"; }

    /**
     * A linear search with exact, case-sensitive matching. Null or unknown ids return NONE rather
     * than throwing; with a null id, equals returns false.
     */
    public static CharacterType fromId(String id) {
        for (CharacterType c : values()) {
            if (c.id.equals(id)) return c;
        }
        return NONE;
    }

    /** Characters a player can pick */
    public static CharacterType[] getSelectableCharacters() {
        // A new array is built on each call, so callers may modify it. PHANTOM is here but PROWLER
        // is not, and no special type or NONE is included.
        return new CharacterType[]{
                VOIDSPAWN,
                SKYRIDER,
                SPIDERLING,
                BLAZEBORN,
                SEABORN,
                PHANTOM,
                SHULKLING,
                DRAGONBORN,
                HUMAN
        };
    }
}
