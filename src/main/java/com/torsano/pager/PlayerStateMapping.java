/*
 * Lookup array indexed by PlayerState ordinal, one slot per constant; ordinal 0 maps to case 1 and
 * every other ordinal stays 0.
 */
package com.torsano.pager;

import com.torsano.player.PlayerState;

/**
 * Switch lookup table for {@link PlayerState}.
 */
public abstract class PlayerStateMapping {
    public static final int[] $SwitchMap$com$storyteller$player$PlayerState;

    static {
        int[] table = new int[PlayerState.values().length];
        try {
            table[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$player$PlayerState = table;
    }
}
