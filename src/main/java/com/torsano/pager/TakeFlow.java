/*
 * Flow wrapper over any source flow, collected through a CountMapCollector wrapped around the
 * downstream collector.
 */
package com.torsano.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TakeFlow implements Flow {

    public final Flow source;

    public TakeFlow(Flow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectResult = this.source.collect(new CountMapCollector(flowCollector), continuation);
        // Returning the suspended marker unchanged allows resumption; a completed collection is
        // reported as Unit.
        if (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
