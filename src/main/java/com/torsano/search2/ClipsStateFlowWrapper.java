/*
 * Flow that collects the wrapped MutableStateFlow through a TrueValueCollector placed in front of
 * the downstream collector.
 */
package com.torsano.search2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClipsStateFlowWrapper implements Flow {
    public final Flow upstream;

    public ClipsStateFlowWrapper(MutableStateFlow mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new TrueValueCollector(flowCollector), continuation);
        // Hands back the suspension marker so the caller suspends; otherwise reports completion as
        // Unit, discarding upstream's return value.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
