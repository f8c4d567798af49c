/*
 * Flow wrapper around a state flow: each collect call collects the source through a new
 * ClipListCollector wrapping the downstream collector.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateMirrorFlow implements Flow {

    public final Flow source;

    public StateMirrorFlow(StateFlow stateFlow) {
        this.source = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new ClipListCollector(flowCollector), continuation);
        // Passing the suspended marker back lets the coroutine resume later; a finished collection
        // returns Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
