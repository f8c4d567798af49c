/*
 * Flow over a mutable state flow that collects it through a FilteringFlowCollector. That collector
 * is built on each collect call from the downstream collector and the ClipViewModel stored at
 * construction.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FilteredStateFlow implements Flow {

    public final Flow source;
    public final ClipViewModel mapper;

    public FilteredStateFlow(MutableStateFlow mutableStateFlow, ClipViewModel clipsStateHolder) {
        this.source = mutableStateFlow;
        this.mapper = clipsStateHolder;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new FilteringFlowCollector(flowCollector, this.mapper), continuation);
        // The suspended marker must be returned unchanged so the coroutine can resume; any
        // completed result becomes Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
