/*
 * Flow that forwards collection to a wrapped flow, wrapping the downstream collector in a
 * StateFlowTagCollector with the tag. It passes on the suspension marker if upstream collection
 * suspends, and otherwise returns Unit once upstream collection has finished.
 */
package com.torsano.clip;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

// Collects the upstream flow through a collector that also carries the tag
public final class StateFlowTagger implements Flow {
    public final Flow upstream;
    public final String tag;

    public StateFlowTagger(MutableStateFlow flow, String tag) {
        upstream = flow;
        this.tag = tag;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new StateFlowTagCollector(collector, tag), continuation);
        // The marker must be returned as is so that the caller suspends instead of treating
        // collection as complete.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
