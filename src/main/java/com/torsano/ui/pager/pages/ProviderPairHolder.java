/*
 * Immutable pair of raw javax.inject providers, each field set once in the constructor and never
 * reassigned.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class ProviderPairHolder {
    public final Provider first;
    public final Provider second;

    public ProviderPairHolder(Provider first, Provider second) {
        this.first = first;
        this.second = second;
    }
}
