/*
 * Wraps a StateFlow as a Flow whose collect hands every source value to a TrueFilterCollector
 * built around the caller's collector.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class MappedStateFlow implements Flow {
    public final Flow source;
    public MappedStateFlow(StateFlow flow) {
        super();
        this.source = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.source.collect(new TrueFilterCollector(collector), continuation);
        // COROUTINE_SUSPENDED must pass through unchanged so the caller suspends too; any other
        // result is replaced by Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
