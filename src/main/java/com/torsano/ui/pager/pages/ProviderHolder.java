/*
 * Wraps a single raw javax.inject Provider in a final public field.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class ProviderHolder {
    public final Provider provider;

    public ProviderHolder(Provider provider) {
        this.provider = provider;
    }
}
