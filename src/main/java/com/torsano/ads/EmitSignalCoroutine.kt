package com.torsano.ads

/**
 * Emits a signal on the data source's event flow.
 */
internal suspend fun emitSignalCoroutine(manager: StorytellerDataSource) {
    // The payload is always Unit; only the emission itself carries meaning.
    manager.events.emit(Unit)
}
