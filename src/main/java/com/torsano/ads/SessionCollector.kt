package com.torsano.ads

import com.torsano.ads3.AdData
import kotlinx.coroutines.withContext

internal class SessionCollector(private val repository: AdsCoordinator) {
    public suspend fun collect(activityItem: AdData) {
        // Switches to repository.mainDispatcher and runs the insert action once the coordinator is idle.
        withContext(repository.mainDispatcher) {
            repository.awaitUntilIdle(InsertStoryAdAction(repository, activityItem))
        }
    }
}
