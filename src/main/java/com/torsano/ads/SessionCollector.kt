package com.torsano.ads

import com.torsano.ads3.AdData
import kotlinx.coroutines.withContext

class SessionCollector(private val repository: AdsCoordinator) {
    public suspend fun collect(activityItem: AdData) {
        // Switches to repository.mainDispatcher and runs the insert action wrapped in
        // AwaitUntilIdleLambda.
        withContext(
            repository.mainDispatcher,
            AwaitUntilIdleLambda(repository, InsertStoryAdAction(repository, activityItem))
        )
    }
}
