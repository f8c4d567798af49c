/*
 * Flow adapter that collects a MutableStateFlow through a MutableFlowMapperCollector built around
 * the downstream collector.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutableFlowMapper implements Flow {
    public final Flow flow;

    public MutableFlowMapper(MutableStateFlow flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new MutableFlowMapperCollector(collector), continuation);
        // Keeps suspend semantics: the marker goes back unchanged when upstream suspends, and Unit
        // is returned when it finishes without suspending.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
