/*
 * Combines an array of flows with combineInternal: once every source has emitted, each new
 * emission gathers the latest values into an array from FlowArrayFactory and passes them to a
 * SearchStateCombiner bound to the SearchViewModel.
 */
package com.torsano.search2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombinedFlow implements Flow {
    public final SearchViewModel combiner;
    public final Flow[] flows;

    public CombinedFlow(Flow[] flowArr, SearchViewModel searchViewModel) {
        this.flows = flowArr;
        this.combiner = searchViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A fresh SearchStateCombiner is made per collect call, so separate collectors share no
        // transform instance.
        Object combineInternal = CombineKt.combineInternal(flowCollector, this.flows, new FlowArrayFactory(this.flows), new SearchStateCombiner(this.combiner, null), continuation);
        return combineInternal == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combineInternal : Unit.INSTANCE;
    }
}
