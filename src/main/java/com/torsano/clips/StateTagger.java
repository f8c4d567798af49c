/*
 * Flow that forwards collection to a wrapped state flow, wrapping the downstream collector in a
 * StateTagCollector with the tag. collect passes on the suspension marker when the state flow
 * suspends, and otherwise returns Unit.
 */
package com.torsano.clips;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

// Collects the state flow through a collector that also carries the tag
public final class StateTagger implements Flow {
    public final Flow flow;
    public final String tag;

    public StateTagger(StateFlow flow, String tag) {
        this.flow = flow;
        this.tag = tag;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = flow.collect(new StateTagCollector(collector, tag), continuation);
        // The marker is returned unchanged so that the coroutine machinery can resume collection
        // later.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
