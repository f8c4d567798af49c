package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Flow over a shared flow whose values pass through a StoryIdFilterCollector. That collector is
 * built on each collect call from the downstream collector and the StoryFragment stored at
 * construction.
 */
public final class SharedStoryFlow implements Flow {

    public final Flow source;
    public final StoryFragment owner;

    public SharedStoryFlow(SharedFlow sharedFlow, StoryFragment storyFragment) {
        this.source = sharedFlow;
        this.owner = storyFragment;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new StoryIdFilterCollector(flowCollector, this.owner), continuation);
        // Returning the suspended marker untouched lets the caller suspend and resume later; a
        // completed collection is normalised to Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
