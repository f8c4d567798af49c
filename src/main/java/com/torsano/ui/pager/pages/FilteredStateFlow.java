/*
 * Flow adapter that collects a StateFlow through a PollPercentCollector, which receives the
 * downstream collector and the PollViewModel.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class FilteredStateFlow implements Flow {
    public final Flow flow;
    public final PollViewModel stateStore;

    public FilteredStateFlow(StateFlow flow, PollViewModel stateStore) {
        this.flow = flow;
        this.stateStore = stateStore;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new PollPercentCollector(collector, this.stateStore), continuation);
        // A suspended upstream collection returns the marker to the caller; a collection that
        // returns normally is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
