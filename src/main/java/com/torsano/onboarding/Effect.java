/*
 * Empty final class with only a public no-argument constructor.
 */
package com.torsano.onboarding;

public final class Effect {

    public Effect() {

    }

}
