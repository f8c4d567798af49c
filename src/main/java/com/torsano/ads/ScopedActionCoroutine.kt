package com.torsano.ads

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Reloads the data source with the given scope values, then invokes [action] on the main dispatcher.
 */
internal suspend fun scopedActionCoroutine(manager: StorytellerDataSource, scopeKey: String?, scopeName: String?, scopeValue: String?, refresh: Boolean, action: (Any?) -> Unit) {
    // coroutineScope returns only after the reload and any children it starts finish, so action
    // runs afterwards.
    coroutineScope {
        reloadDataSourceAction(manager, scopeKey, scopeName, scopeValue, refresh)
    }
    withContext(manager.mainDispatcher) { action(Unit) }
}
