package com.torsano

import com.torsano.ads.ScopeHandle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Releases the given datasource handle through the datasource manager.
 */
private class ReleaseDatasourceFlowHandler(
    private val datasource: ScopeHandle,
): suspend (collector: FlowCollector<Unit>, cause: Throwable) -> Unit {
    /**
     * Both collector and cause are ignored; the handle is released on every invocation.
     */
    override suspend fun invoke(collector: FlowCollector<Unit>, cause: Throwable) {
        Storyteller.storytellerDatasourceManager.release(datasource)
    }
}
