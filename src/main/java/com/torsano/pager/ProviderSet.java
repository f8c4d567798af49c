/*
 * Gathers three providers, read from the static factory fields of three module classes each time
 * an instance is built.
 */
package com.torsano.pager;

import javax.inject.Provider;

import com.torsano.clips.ExecutorModule;
import com.torsano.clips.FlowModule;
import com.torsano.clips.ListenerModule;

public final class ProviderSet {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public ProviderSet() {
        super();
        // Each field copies the static's value at construction, so a later change to those statics
        // does not reach an existing instance.
        Provider factory = ExecutorModule.factory;

        this.firstProvider = factory;
        factory = ListenerModule.factory;

        this.secondProvider = factory;
        factory = FlowModule.factory;

        this.thirdProvider = factory;
    }
}
