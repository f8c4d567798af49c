/*
 * Immutable group of three raw javax.inject providers. ConfigSource keeps one as its holder, and
 * the provided values are untyped.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class ProviderTriple {
    public final Provider first;
    public final Provider second;
    public final Provider third;

    public ProviderTriple(Provider first, Provider second, Provider third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
