/*
 * Flow over any source flow whose values go through a StoryFilterCollector. That collector is
 * built on each collect call from the downstream collector and the StoryFragment stored at
 * construction.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StoryFlowCollector implements Flow {

    public final Flow source;
    public final StoryFragment owner;

    public StoryFlowCollector(Flow flow, StoryFragment storyFragment) {
        this.source = flow;
        this.owner = storyFragment;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new StoryFilterCollector(flowCollector, this.owner), continuation);
        // A suspended result is handed back as is so the caller can suspend; otherwise Unit is
        // returned.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
