/*
 * Flow that forwards collection to a wrapped flow, wrapping the downstream collector in a
 * FlowTagCollector with the tag. The result of collect is either the suspension marker, passed on
 * as is, or Unit once upstream collection has finished.
 */
package com.torsano.clip;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

// Collects the upstream flow through a collector that also carries the tag
public final class FlowTagger implements Flow {
    public final Flow upstream;
    public final String tag;

    public FlowTagger(MutableStateFlow flow, String tag) {
        upstream = flow;
        this.tag = tag;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new FlowTagCollector(collector, tag), continuation);
        // Returning the marker unchanged lets the coroutine machinery resume this call later.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
