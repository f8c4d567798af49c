/*
 * Declares an empty final class, holding no state or behaviour.
 */
package com.torsano.player;

public final class PlaybackSession {
}
