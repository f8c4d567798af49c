/*
 * Immutable pair of raw providers, used as the holder for DataSourceImpl and EventSourceImpl.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class ProviderPair {
    public final Provider first;
    public final Provider second;

    public ProviderPair(Provider first, Provider second) {
        this.first = first;
        this.second = second;
    }
}
