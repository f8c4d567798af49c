/*
 * Flow over a mutable state flow whose values pass through an EqualityFlowCollector. That
 * collector is built on each collect call from the downstream collector and the StoriesViewModel
 * stored at construction.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ConfigFilteredFlow implements Flow {

    public final Flow source;
    public final StoriesViewModel mapper;

    public ConfigFilteredFlow(MutableStateFlow mutableStateFlow, StoriesViewModel storiesViewModel) {
        this.source = mutableStateFlow;
        this.mapper = storiesViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new EqualityFlowCollector(flowCollector, this.mapper), continuation);
        // Returning the suspended marker untouched lets the coroutine machinery resume this
        // collect later; a finished collection is reported as Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
