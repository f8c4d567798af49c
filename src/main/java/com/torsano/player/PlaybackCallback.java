/*
 * Declares an empty callback interface with no methods of its own.
 */
package com.torsano.player;

public interface PlaybackCallback {
}
