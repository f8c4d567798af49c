package com.torsano.ads

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Signals the event flow on the main thread, pushes the read page ids to the data model when
 * there are any, then reloads the data source without scope values.
 */
internal suspend fun kotlinx.coroutines.CoroutineScope.refreshStateCoroutine(manager: StorytellerDataSource) {
    // immediate skips redispatching when already on the main thread.
    withContext(manager.mainDispatcher.immediate) {
        emitSignalCoroutine(manager)
    }
    // Throws CancellationException here if the scope was cancelled during the emit.
    this@refreshStateCoroutine.ensureActive()
    val statusRepo = manager.statusRepo
    // The copy is taken under the repo's lock, so the set stays fixed during the update.
    val entry = synchronized(statusRepo) { statusRepo.readPageIds.toSet() }
    if (entry.isNotEmpty()) {
        val dataSource = manager.storyService
        manager.currentPageStart = dataSource.normalPageCount
        manager.storiesDataModel.update(
            stories = dataSource.all,
            pageIds = entry,
            storyPageIds = statusRepo.readAnswers,
            answers = statusRepo.answerIds,
            endReached = manager.currentPageStart,
        )
    }
    coroutineScope {
        reloadDataSourceAction(manager, null, null, null, false)
    }
}
