/*
 * Lists four playback states in order: IDLE, Started, Paused and Ended.
 */
package com.torsano.player;

public enum PlaybackState {
    IDLE,
    Started,
    Paused,
    Ended
}
