/*
 * Flow over a mutable state flow whose values go through a RefreshCollector. That collector is
 * built on each collect call from the downstream collector and the StoryViewModel stored at
 * construction.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RefreshFlow implements Flow {

    public final Flow source;

    public final StoryViewModel owner;

    public RefreshFlow(MutableStateFlow mutableStateFlow, StoryViewModel storyViewModel) {
        this.source = mutableStateFlow;
        this.owner = storyViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new RefreshCollector(flowCollector, this.owner), continuation);
        // The suspended marker is passed back unchanged so the coroutine can resume; any other
        // result ends the call with Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
