/*
 * Flow that wraps an upstream flow. Collecting it collects the upstream through a
 * PairMappingCollector built from the downstream collector and the ClipViewTracker, so values
 * reach the caller only through that collector.
 */
package com.torsano.analytics3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrottledFlow implements Flow {

    public final Flow upstream;
    public final ClipViewTracker tracker;

    public ThrottledFlow(Flow flow, ClipViewTracker clipViewTracker) {
        this.upstream = flow;
        this.tracker = clipViewTracker;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new PairMappingCollector(flowCollector, this.tracker), continuation);
        // The suspension marker is passed up so the caller resumes; otherwise Unit is returned.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
