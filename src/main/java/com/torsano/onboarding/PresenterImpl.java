/*
 * Presenter that keeps the PresenterFactory it was given in a public final field.
 */
package com.torsano.onboarding;

public final class PresenterImpl implements Presenter {

    public final PresenterFactory presenterFactory;

    public PresenterImpl(final PresenterFactory presenterFactory) {
        this.presenterFactory = presenterFactory;
    }
}
