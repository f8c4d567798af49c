/*
 * Unchecked exception with a fixed storyteller-ads message, also available as a shared INSTANCE.
 */
package com.torsano.ads2;

public final class StorytellerAdsFetchError extends RuntimeException {
    public static final StorytellerAdsFetchError INSTANCE = new StorytellerAdsFetchError();

    public StorytellerAdsFetchError() {
        super("Error fetching storyteller ads");
    }
}
