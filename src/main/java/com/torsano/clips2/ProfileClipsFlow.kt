package com.torsano.clips2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits, for each followed-categories set, whether it contains the given id.
 */
internal class ProfileClipsFlow(
    private val followingFlow: Flow<Set<String>>,
    private val id: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        followingFlow.collect(ContainsFilterCollector(collector, id))
    }
}
