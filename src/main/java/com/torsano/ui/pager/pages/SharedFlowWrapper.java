/*
 * Flow adapter over a MutableSharedFlow that collects through a SharedFlowWrapperCollector, which
 * combines the downstream collector with a StoryPageViewModel2.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SharedFlowWrapper implements Flow {
    public final Flow flow;
    public final StoryPageViewModel2 source;

    public SharedFlowWrapper(MutableSharedFlow flow, StoryPageViewModel2 source) {
        this.flow = flow;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new SharedFlowWrapperCollector(collector, source), continuation);
        // Works like the other adapters: a suspended collect passes back the marker, and any
        // direct return is turned into Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
