/*
 * Empty final class with a public no-argument constructor.
 */
package com.torsano.preferences;

public final class Mapper {

    public Mapper() {
    }
}
