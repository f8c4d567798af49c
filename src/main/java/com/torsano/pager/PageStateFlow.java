/*
 * Flow over a mutable state flow that collects it through a PageFilterCollector. That collector is
 * built on each collect call from the downstream collector and the StoryPageViewModel stored at
 * construction.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PageStateFlow implements Flow {

    public final Flow source;
    public final StoryPageViewModel owner;

    public PageStateFlow(MutableStateFlow mutableStateFlow, StoryPageViewModel storyPageViewModel) {
        this.source = mutableStateFlow;
        this.owner = storyPageViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new PageFilterCollector(flowCollector, this.owner), continuation);
        // Returning the suspended marker untouched lets this collect resume later; any completed
        // result is reported as Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
