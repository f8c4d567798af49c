/*
 * Holds a single injection provider passed in at construction and not invoked here.
 */
package com.torsano.pager;

import javax.inject.Provider;

public final class PagerProviderHolder {

    public final Provider storyViewModelFactoryProvider;

    public PagerProviderHolder(Provider provider) {
        this.storyViewModelFactoryProvider = provider;
    }
}
