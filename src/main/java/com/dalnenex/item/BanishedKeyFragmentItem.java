package com.dalnenex.item;

import net.minecraft.class_1792;

/**
 * Fragment of the Banished Key. It has no behaviour of its own.
 */
public class BanishedKeyFragmentItem extends class_1792 {
    /**
     * Settings pass straight to the base item; the fragment adds nothing on top.
     */
    public BanishedKeyFragmentItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
