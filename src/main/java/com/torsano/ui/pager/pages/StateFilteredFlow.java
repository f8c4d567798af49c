/*
 * Flow adapter that collects a StateFlow through a CounterListCollector, which is built from the
 * downstream collector and the PollViewModel.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFilteredFlow implements Flow {
    public final Flow flow;
    public final PollViewModel stateStore;

    public StateFilteredFlow(StateFlow flow, PollViewModel stateStore) {
        this.flow = flow;
        this.stateStore = stateStore;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new CounterListCollector(collector, this.stateStore), continuation);
        // The suspension marker is returned as is when upstream suspends; a collection that
        // finishes without suspending is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
