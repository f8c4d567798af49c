/*
 * Lookup table indexed by OpenedReason ordinal: CATEGORY_LIST_TAP reads 1, CATEGORY_BACK_TAP reads
 * 2 and every other reason reads 0.
 */
package com.torsano.analytics3;

import com.torsano.domain.entities.OpenedReason;

// Maps category-related OpenedReason ordinals to switch branch indices.
public abstract class CategoryOpenedReasonSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$OpenedReason;

    static {
        int[] mapping = new int[OpenedReason.values().length];
        // Catching NoSuchFieldError leaves the entry at 0 if the constant is absent at runtime.
        try {
            mapping[OpenedReason.CATEGORY_LIST_TAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OpenedReason.CATEGORY_BACK_TAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$entities$OpenedReason = mapping;
    }
}
