/*
 * Flow adapter that collects a StateFlow through a StateFlowWrapperCollector wrapped around the
 * downstream collector.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowWrapper implements Flow {
    public final Flow flow;

    public StateFlowWrapper(StateFlow flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new StateFlowWrapperCollector(collector), continuation);
        // Suspension is forwarded as the marker and completion as Unit, so the adapter behaves as
        // a normal suspending collect.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
