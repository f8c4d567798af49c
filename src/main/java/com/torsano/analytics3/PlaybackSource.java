/*
 * Three playback transition kinds, each carrying a display label.
 */
package com.torsano.analytics3;

public enum PlaybackSource {
    BETWEEN_STORIES("Between Stories"),
    BETWEEN_PAGES("Between Pages"),
    BETWEEN_CLIPS("Between Clips");

    public final String label;

    PlaybackSource(String str) {
        this.label = str;
    }
}
