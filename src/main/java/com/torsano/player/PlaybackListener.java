/*
 * Declares an empty listener interface with no methods of its own.
 */
package com.torsano.player;

public interface PlaybackListener {
}
