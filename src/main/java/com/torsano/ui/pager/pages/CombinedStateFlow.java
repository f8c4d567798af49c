/*
 * Flow adapter that collects an upstream StateFlow through a PageIdMatchCollector, which is built
 * from the downstream collector and a StoryPageViewModel2.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class CombinedStateFlow implements Flow {
    public final Flow flow;
    public final StoryPageViewModel2 source;

    public CombinedStateFlow(StateFlow flow, StoryPageViewModel2 source) {
        this.flow = flow;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new PageIdMatchCollector(collector, this.source), continuation);
        // If upstream collection suspends, the suspension marker is passed back unchanged so the
        // caller's coroutine suspends; otherwise collection has finished and Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
