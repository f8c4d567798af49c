/*
 * Releases the stored handle through the shared datasource manager on each call, ignoring
 * collector and cause and emitting nothing.
 */
package com.torsano

import com.torsano.ads.ScopeHandle
import kotlinx.coroutines.flow.FlowCollector

private class ReleaseDatasourceFlowAction(
    private val datasource: ScopeHandle
) : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, cause: Throwable) {
        Storyteller.storytellerDatasourceManager.release(datasource)
    }
}
