/*
 * Holds the flash's extension id, stored as winners.
 */
package com.selrodor.live.viewmodel.lightshow;

public final class ScoreRequest extends CUELightShowRequest {

    public final int winners;

    public ScoreRequest(final int winners) {
        super(TYPE_SCORE);
        this.winners = winners;
    }
}
