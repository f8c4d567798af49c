/*
 * Adapts a MutableStateFlow into a plain Flow. Collecting it hands each upstream emission to a
 * BooleanFilterCollector built around the caller's collector.
 */
package com.torsano.categorydetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlowWrapper implements Flow {
    public final Flow flow;

    public FlowWrapper (MutableStateFlow flowS) {
        this.flow = flowS;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new wrapper is built on each collect call, so separate collections never share one.
        // The caller's continuation is passed on unchanged.
        Object receiver = this.flow.collect(new BooleanFilterCollector(collector), continuation);
        // The suspension marker is passed through so the caller suspends. A completion without
        // suspending is reported as Unit, as a Unit-returning suspend function must report it.
        return receiver == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? receiver : Unit.INSTANCE;
    }
}
