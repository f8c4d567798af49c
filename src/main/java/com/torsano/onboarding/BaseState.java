/*
 * Abstract base for onboarding states; the int constructor ignores its argument and delegates to
 * the no-argument one.
 */
package com.torsano.onboarding;

public abstract class BaseState {

    public BaseState(int i) {
        this();
    }

    public BaseState() {
    }

}
