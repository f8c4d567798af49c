package com.torsano.ui.pager.pages;

/**
 * EventSource implementation that only stores a ProviderPair passed to its constructor.
 */
public final class EventSourceImpl implements EventSource {
    public final ProviderPair holder;

    public EventSourceImpl(ProviderPair holder) {
        this.holder = holder;
    }
}
