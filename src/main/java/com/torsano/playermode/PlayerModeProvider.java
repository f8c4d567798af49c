/*
 * Returns Poll.EMPTY as the default mode and builds no new object.
 */
package com.torsano.playermode;

public final class PlayerModeProvider {
    public static Poll getDefaultMode() {
        return Poll.EMPTY;
    }
}
