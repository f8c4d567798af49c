/*
 * Flow over a mutable state flow that routes every value through a FilteredStoryCollector. That
 * collector is built on each collect call from the downstream collector and the StoryPageFragment
 * given at construction.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClipPagerFlow implements Flow {

    public final Flow source;
    public final StoryPageFragment pager;

    public ClipPagerFlow(MutableStateFlow mutableStateFlow, StoryPageFragment storyPageFragment) {
        this.source = mutableStateFlow;
        this.pager = storyPageFragment;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new FilteredStoryCollector(flowCollector, this.pager), continuation);
        // Passing the suspended marker back as is lets the caller suspend; a completed collection
        // is normalised to Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
