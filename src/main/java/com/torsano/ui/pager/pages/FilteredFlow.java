/*
 * Flow adapter over a MutableStateFlow. Its values reach the downstream collector only through a
 * FilteredIndexCollector, which also holds the PollViewModel.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FilteredFlow implements Flow {
    public final Flow flow;
    public final PollViewModel stateStore;

    public FilteredFlow(MutableStateFlow flow, PollViewModel stateStore) {
        this.flow = flow;
        this.stateStore = stateStore;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new FilteredIndexCollector(collector, this.stateStore), continuation);
        // The COROUTINE_SUSPENDED check keeps the coroutine contract: a suspended collect passes
        // the marker upward, and a completed one yields Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
