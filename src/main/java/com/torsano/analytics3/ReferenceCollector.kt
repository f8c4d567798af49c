package com.torsano.analytics3

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReferenceCollector<T : Any>(
    val flow: Flow<T>,
) : suspend (FlowCollector<Pair<T, T>>) -> Unit {
    /**
     * Collects [flow] into [pairing] through a [PairingFlowCollector]
     * that shares a fresh [AtomicReference] for this collection.
     */
    override suspend fun invoke(pairing: FlowCollector<Pair<T, T>>) {
        // A new, initially empty reference per call, so separate collections of the same flow
        // never share tracked state.
        val trackedState = AtomicReference<T>()
        flow.collect(
            PairingFlowCollector(
                trackedState,
                pairing,
            ),
        )
    }
}
