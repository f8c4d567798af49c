package com.torsano.analytics3

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [source] and emits every value together with the one before it.
 */
internal class DistinctPairFlow<T : Any?>(private val source: Flow<T>, private val initialValue: T) {

    suspend operator fun invoke(collector: FlowCollector<Pair<T, T>>) {
        // Each invoke gets a new holder, so every collection pairs its first item with
        // initialValue.
        val lastValue = AtomicReference<Any>()
        source.collect(DistinctPairCollector(lastValue, initialValue, collector))
    }
}
