/*
 * Lookup table indexed by SearchFrom ordinal: CLIPS_PLAYER reads 1, STORIES_PLAYER reads 2,
 * INSTANCE_METHOD reads 3 and every other ordinal reads 0.
 */
package com.torsano.analytics3;

import com.torsano.domain.entities.SearchFrom;

// Maps SearchFrom ordinals to switch branch indices.
public abstract class SearchFromSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$SearchFrom;

    static {
        int[] mapping = new int[SearchFrom.values().length];
        // Each assignment has its own try, so a constant absent at runtime leaves only its entry
        // unset.
        try {
            mapping[SearchFrom.CLIPS_PLAYER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchFrom.STORIES_PLAYER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchFrom.INSTANCE_METHOD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$entities$SearchFrom = mapping;
    }
}
