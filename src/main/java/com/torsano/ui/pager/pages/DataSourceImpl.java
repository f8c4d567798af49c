package com.torsano.ui.pager.pages;

/**
 * DataSource2 implementation that only stores a ProviderPair and adds no methods.
 */
public final class DataSourceImpl implements DataSource2 {
    public final ProviderPair holder;

    public DataSourceImpl(ProviderPair holder) {
        this.holder = holder;
    }
}
