/*
 * Flow adapter that collects a MutableStateFlow through a PageMatchCollector, which is given the
 * downstream collector and the StoryPagerFragment.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TrackedFlow implements Flow {
    public final Flow flow;
    public final StoryPagerFragment tracker;

    public TrackedFlow(MutableStateFlow flow, StoryPagerFragment tracker) {
        this.flow = flow;
        this.tracker = tracker;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new PageMatchCollector(collector, this.tracker), continuation);
        // If upstream collection suspends, the marker goes back to the caller unchanged; otherwise
        // collection has finished and Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
