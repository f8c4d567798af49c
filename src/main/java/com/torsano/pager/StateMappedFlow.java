/*
 * Flow wrapper around a state flow: each collect call collects the source through a new
 * NonEmptyFilterCollector wrapping the downstream collector.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateMappedFlow implements Flow {

    public final Flow source;

    public StateMappedFlow(StateFlow stateFlow) {
        this.source = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new NonEmptyFilterCollector(flowCollector), continuation);
        // The suspended marker must reach the caller unchanged for resumption; otherwise Unit is
        // returned.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
