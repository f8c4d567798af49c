package com.torsano.ui.pager.pages;

/**
 * SessionSourceContract implementation that only holds the ProviderHolder passed at construction.
 */
public final class SessionSource implements SessionSourceContract {
    public final ProviderHolder holder;

    public SessionSource(ProviderHolder holder) {
        this.holder = holder;
    }
}
