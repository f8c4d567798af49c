/*
 * Holds screen strobe parameters; the color and probability arrays are kept by reference, so later
 * changes to the caller's arrays show through. Probabilities may be null.
 */
package com.selrodor.live.viewmodel.lightshow;

public final class ScreenStrobeRequest extends CUELightShowRequest {

    public final Long duration;
    public final Long time;
    public final int[] colors;
    public final float[] probabilities;

    public ScreenStrobeRequest(
            final Long duration,
            final Long time,
            final int[] colors,
            final float[] probabilities) {
        super(TYPE_SCREEN_STROBE);
        this.duration = duration;
        this.time = time;
        this.colors = colors;
        this.probabilities = probabilities;
    }
}
