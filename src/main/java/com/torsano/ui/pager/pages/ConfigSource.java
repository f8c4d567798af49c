package com.torsano.ui.pager.pages;

/**
 * ConfigProvider implementation that only stores a ProviderTriple and exposes it as holder.
 */
public final class ConfigSource implements ConfigProvider {
    public final ProviderTriple holder;

    public ConfigSource(ProviderTriple holder) {
        this.holder = holder;
    }
}
