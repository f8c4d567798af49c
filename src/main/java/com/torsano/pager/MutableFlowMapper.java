/*
 * Flow wrapper around a mutable state flow: each collect call collects the source through a new
 * BooleanFilterCollector wrapping the downstream collector.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutableFlowMapper implements Flow {

    public final Flow source;

    public MutableFlowMapper(MutableStateFlow mutableStateFlow) {
        this.source = mutableStateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new BooleanFilterCollector(flowCollector), continuation);
        // The suspended marker must reach the caller unchanged for the coroutine to resume; a
        // finished collection returns Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
