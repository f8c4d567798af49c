/*
 * Holds two injection providers, kept exactly as passed and not invoked anywhere in this class.
 */
package com.torsano.pager;

import javax.inject.Provider;

public final class DependencyBundle {

    public final Provider clipsVmProvider;
    public final Provider factoryProvider;

    public DependencyBundle(Provider clipsVmProvider, Provider factoryProvider) {
        this.clipsVmProvider = clipsVmProvider;
        this.factoryProvider = factoryProvider;
    }
}
