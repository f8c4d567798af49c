/*
 * Resource provider implementation that only keeps the ProviderSet delegate it is given.
 */
package com.torsano.pager;

public final class SettingsBinding implements ResourceProvider {

    public final ProviderSet delegate;

    public SettingsBinding(ProviderSet delegate) {
        this.delegate = delegate;
    }
}
