/*
 * Empty final class with only a public no-argument constructor.
 */
package com.torsano.onboarding;

public final class Reducer {

    public Reducer() {

    }

}
