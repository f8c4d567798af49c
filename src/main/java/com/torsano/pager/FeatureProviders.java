/*
 * Groups five injection providers. Three come from the caller, while the stats and registry
 * providers are always taken from the static factories of ExecutorModule and CommandModule.
 */
package com.torsano.pager;

import com.torsano.clips.CommandFactory;
import com.torsano.clips.CommandModule;
import com.torsano.clips.EmptyPayloadFactory;
import com.torsano.clips.ExecutorModule;

import javax.inject.Provider;

public final class FeatureProviders {

    public final Provider commandQueueProvider;
    public final Provider cacheProvider;
    public final Provider trackerProvider;
    public final Provider statsProvider;
    public final Provider registryProvider;

    public FeatureProviders(Provider commandQueue, Provider cache, Provider tracker) {
        // Both factories are read from static fields at construction time, so they do not depend
        // on the constructor arguments.
        EmptyPayloadFactory exoFactory = ExecutorModule.factory;
        CommandFactory registryFactory = CommandModule.factory;
        this.commandQueueProvider = commandQueue;
        this.cacheProvider = cache;
        this.trackerProvider = tracker;
        this.statsProvider = exoFactory;
        this.registryProvider = registryFactory;
    }
}
