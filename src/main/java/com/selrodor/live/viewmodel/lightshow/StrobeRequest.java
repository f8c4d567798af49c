/*
 * Fields may be null; the constructor's only check is that period does not exceed duration when
 * both are given.
 */
package com.selrodor.live.viewmodel.lightshow;

/**
 * Immutable Request class for strobe
 */
public final class StrobeRequest extends CUELightShowRequest {

    public static final int INFINITE = -1;
    public static StrobeRequest ONCE = new StrobeRequest(true, 100L);
    public static StrobeRequest ON = new StrobeRequest(true, null, null, null);
    public static StrobeRequest OFF = new StrobeRequest(false, null, null, null);

    public final Boolean on;
    public final Integer delay;
    public final Long duration;
    public final Integer period;

    public StrobeRequest(final boolean on, final Long duration) {
        // Fixes delay 0 and period 50, so durations below 50 throw; ONCE uses 100 and passes.
        this(on, 0, 50, duration);
    }

    public StrobeRequest(
            final Boolean on,
            final Integer delay,
            final Integer period,
            final Long duration) {

        super(TYPE_STROBE);

        // A null period or duration skips the check, as with ON and OFF.
        if (period != null && duration != null) {
            if (period > duration) {
                throw new IllegalArgumentException("Period cannot be greater than the duration");
            }
        }

        this.on = on;
        this.delay = delay;
        this.duration = duration;
        this.period = period;
    }


}
