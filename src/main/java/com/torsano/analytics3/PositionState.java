package com.torsano.analytics3;

/**
 * A mutable holder: index and position change in place, while tracker stays
 * fixed.
 */
public final class PositionState {

    public final ClipViewTracker tracker;

    public int index;

    public long position;

    public PositionState(ClipViewTracker clipViewTracker, int i, long j) {
        this.tracker = clipViewTracker;
        this.index = i;
        this.position = j;
    }
}
