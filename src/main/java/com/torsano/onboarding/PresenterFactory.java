/*
 * Stores three raw, untyped providers passed in at construction and exposes them as public final
 * fields, in the same order.
 */
package com.torsano.onboarding;

import javax.inject.Provider;

public final class PresenterFactory {

    public final Provider first;

    public final Provider second;

    public final Provider third;

    public PresenterFactory(final Provider first,
                            final Provider second,
                            final Provider third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
