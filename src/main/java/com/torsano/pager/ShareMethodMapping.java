/*
 * Lookup array sized to the number of ShareMethod constants. The static block sets ordinal 0 to
 * case 1 and leaves every other ordinal at 0.
 */
package com.torsano.pager;

import com.torsano.domain.settings.entities.ShareMethod;

/**
 * Switch lookup table for {@link ShareMethod}.
 */
public abstract class ShareMethodMapping {
    public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod;

    static {
        int[] table = new int[ShareMethod.values().length];
        try {
            ShareMethod.Companion companion = ShareMethod.Companion;
            table[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod = table;
    }
}
