/*
 * Lookup table indexed by OpenedReason ordinal: STORY_AUTO_PLAYBACK reads 1, TAP reads 2,
 * STORY_CLIP_NAVIGATION reads 3 and other reasons read 0.
 */
package com.torsano.analytics3;

import com.torsano.domain.entities.OpenedReason;

// Maps OpenedReason ordinals to switch branch indices.
public abstract class OpenedReasonSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$OpenedReason;

    static {
        // The table is sized to the enum's length, so every ordinal is in range. Each constant
        // sits in its own try, so one missing constant leaves only its own entry at 0.
        int[] mapping = new int[OpenedReason.values().length];
        try {
            mapping[OpenedReason.STORY_AUTO_PLAYBACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OpenedReason.TAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OpenedReason.STORY_CLIP_NAVIGATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$entities$OpenedReason = mapping;
    }
}
