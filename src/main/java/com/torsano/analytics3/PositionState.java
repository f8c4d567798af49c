package com.torsano.analytics3;

/**
 * A mutable holder: currentClipIndex and playlistPosition change in place, while tracker stays
 * fixed.
 */
public final class PositionState {

    public final ClipViewTracker tracker;

    public int currentClipIndex;

    public long playlistPosition;

    public PositionState(ClipViewTracker clipViewTracker, int i, long j) {
        this.tracker = clipViewTracker;
        this.currentClipIndex = i;
        this.playlistPosition = j;
    }
}
