/*
 * Emits the caught throwable wrapped in ErrorState, matching the shape of a flow catch handler.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitter : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        collector.emit(ErrorState(error))
    }
}
