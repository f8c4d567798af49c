/*
 * Wraps a Flow so that each collector is wrapped in a TaggedFlowCollector carrying the tag before
 * the upstream flow is collected.
 */
package com.torsano.player;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TaggedFlow implements Flow {

    public final Flow flow;
    public final String tag;

    public TaggedFlow(Flow flow, String tag) {
        this.flow = flow;
        this.tag = tag;
    }

    @Override
    public final Object collect(
        FlowCollector observer,
        Continuation continuation
    ) {
        Object collect = this.flow.collect(
            new TaggedFlowCollector(observer, this.tag),
            continuation
        );

        // If upstream collection suspends, the COROUTINE_SUSPENDED marker must be returned
        // unchanged so the coroutine can resume later. Any completed result is reported as Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }

        return Unit.INSTANCE;
    }
}
