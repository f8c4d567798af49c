/*
 * Stateless BaseState with one shared instance; OnboardingObserver reacts to it by finishing the
 * activity.
 */
package com.torsano.onboarding;

public final class Idle extends BaseState {

    public static final Idle INSTANCE = new Idle();

    public Idle() {
        super(0);
    }
}
