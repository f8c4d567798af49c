/*
 * Flow adapter that collects a MutableStateFlow through a StringMatchCollector, which is given the
 * downstream collector and the VideoPageFragment.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TransformedFlow implements Flow {
    public final Flow flow;
    public final VideoPageFragment mapper;

    public TransformedFlow(MutableStateFlow flow, VideoPageFragment mapper) {
        this.flow = flow;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new StringMatchCollector(collector, this.mapper), continuation);
        // The marker is passed back when upstream suspends so the caller's coroutine suspends; a
        // normal return is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
