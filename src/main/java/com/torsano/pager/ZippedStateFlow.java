/*
 * Wraps a StateFlow so that collecting it sends each source value to a ClipFollowFlowCollector
 * built from the caller's collector and the stored ClipPagerViewModel. Each collect call makes a
 * new wrapper collector, while every one of them shares the same view model.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class ZippedStateFlow implements Flow {
    public final Flow source;
    public final ClipPagerViewModel filter;
    public ZippedStateFlow(StateFlow flow, ClipPagerViewModel viewModel) {
        super();
        this.source = flow;
        this.filter = viewModel;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.source.collect(new ClipFollowFlowCollector(flowCollector, this.filter), continuation);
        // Suspension passes up as is; a collect that completes returns Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
