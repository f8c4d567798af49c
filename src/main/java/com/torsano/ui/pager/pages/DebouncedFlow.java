/*
 * Flow adapter that collects a FilteredFlow through a DebouncedFlowCollector wrapping the
 * downstream collector.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DebouncedFlow implements Flow {
    public final Flow flow;

    public DebouncedFlow(FilteredFlow flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new DebouncedFlowCollector(collector), continuation);
        // Returns the suspension marker untouched when collection suspends and Unit otherwise, as
        // a compiled suspend function must.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
