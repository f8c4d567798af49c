/*
 * Declares an empty final class that has no members at all.
 */
package com.torsano.player;

public final class PlaybackMonitor {
}
