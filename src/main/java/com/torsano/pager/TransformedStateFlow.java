/*
 * Wraps a StateFlow as a Flow whose collect passes every source value to a ListMappingCollector
 * built around the caller's collector.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class TransformedStateFlow implements Flow {
    public final Flow source;
    public TransformedStateFlow(StateFlow flow) {
        super();
        this.source = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.source.collect(new ListMappingCollector(collector), continuation);
        // A suspended result goes back unchanged so the caller resumes later; a finished collect
        // always reports Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
