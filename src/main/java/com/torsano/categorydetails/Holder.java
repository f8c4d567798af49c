/*
 * Holds a single raw Provider, so values from its get() arrive untyped as Object.
 */
package com.torsano.categorydetails;

import javax.inject.Provider;

public final class Holder {
    public final Provider postsFactoryProvider;

    public Holder(Provider postsFactoryProvider) {
        this.postsFactoryProvider = postsFactoryProvider;
    }

}
