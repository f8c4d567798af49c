/*
 * Holds one shared instance in INSTANCE and has no behavior.
 */
package com.torsano.components;

public final class NoOpHolder {

    public static final NoOpHolder INSTANCE = new NoOpHolder();
}
