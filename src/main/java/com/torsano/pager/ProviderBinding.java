/*
 * Provider module implementation that only keeps the PagerProviderHolder it is given.
 */
package com.torsano.pager;

public final class ProviderBinding implements ProviderModule {

    public final PagerProviderHolder providerHolder;

    public ProviderBinding(PagerProviderHolder pagerProviderHolder) {
        this.providerHolder = pagerProviderHolder;
    }
}
