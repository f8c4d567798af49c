/*
 * Flow collector that forwards consecutive values as pairs. Each emit swaps the new value into the
 * shared AtomicReference. If the old value was non-null, it sends Pair(old, new) downstream.
 * Starting from null, the values a, b and c emit (a, b) and then (b, c).
 */
package com.torsano.analytics3;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

// Emits each value paired with the previous one; the first value only primes the pair.
public final class PairingFlowCollector implements FlowCollector {

    public final AtomicReference previous;
    public final FlowCollector collector;

    public PairingFlowCollector(AtomicReference atomicReference, FlowCollector flowCollector) {
        this.previous = atomicReference;
        this.collector = flowCollector;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object andSet = this.previous.getAndSet(value);
        if (andSet != null) {
            Object result = this.collector.emit(new Pair(andSet, value), continuation);
            // The suspension marker is passed up so the coroutine can resume later; otherwise Unit
            // is returned.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
