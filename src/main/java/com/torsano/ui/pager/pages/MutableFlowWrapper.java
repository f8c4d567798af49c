/*
 * Flow adapter that routes a MutableStateFlow's values through a TrueOnlyCollector wrapping the
 * downstream collector.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutableFlowWrapper implements Flow {
    public final Flow flow;

    public MutableFlowWrapper(MutableStateFlow flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new TrueOnlyCollector(collector), continuation);
        // When upstream collection suspends, the marker is returned so the caller suspends too; a
        // direct return is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
