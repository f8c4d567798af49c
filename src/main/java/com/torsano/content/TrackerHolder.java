/*
 * Holds a single static TrackerFactory, created when this class is first loaded.
 */
package com.torsano.content;

public abstract class TrackerHolder {

    public static final TrackerFactory factory = new TrackerFactory();

}
