/*
 * Exposes one shared InteractionTrackerFactory instance as a static constant.
 */
package com.torsano.interaction;

public abstract class InteractionTrackerModule {

    public static final InteractionTrackerFactory trackerFactory = new InteractionTrackerFactory();
}
