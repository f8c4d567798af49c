/*
 * Wraps lastId in OnPagerCleared and emits it on the owner's event flow.
 */
package com.torsano.support

class PagerClearedEmitter(
    private val owner: EventChannel,
    private val lastId: String,
) {
    suspend fun emit() {
        owner.eventFlow.emit(
            OnPagerCleared(lastId)
        )
    }
}
