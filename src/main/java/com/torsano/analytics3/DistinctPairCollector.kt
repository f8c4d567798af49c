package com.torsano.analytics3

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each value paired with the previously seen one, or with [initialValue] when there is none.
 */
internal class DistinctPairCollector<T>(
    private val lastValue: AtomicReference<Any>,
    private val initialValue: T,
    private val collector: FlowCollector<Pair<T, T>>
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The new value is swapped in atomically, so the next emit pairs with this one.
        val previousValue = lastValue.getAndSet(value)
        // A previous value that is null or equal to initialValue is paired as initialValue. For
        // example, the first emit yields (initialValue, value).
        if (previousValue != initialValue && previousValue != null) {
            val fixedPreviousValue = previousValue as T

            collector.emit(fixedPreviousValue to value)
        } else {
            collector.emit(initialValue to value)
        }
    }
}
