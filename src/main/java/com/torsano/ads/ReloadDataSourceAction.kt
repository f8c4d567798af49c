/*
 * Reloads stories for a data source and feeds them, with read and answer state, into its stories
 * data model. It first emits a Unit event on the immediate main dispatcher. It then makes one of
 * three loadStories calls: with story and page ids when callbacks are attached, otherwise by pager
 * session if present, otherwise by categories only.
 */
package com.torsano.ads

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class ReloadDataSourceAction(
    private val datasource: StorytellerDataSource,
    private val storyId: String,
    private val pageId: String,
    private val source: String,
    private val forceReload: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Signal the start of a reload on the main thread before loading
        withContext(datasource.mainDispatcher.immediate) {
            datasource.events.emit(Unit)
        }
        try {
            if (datasource.callbacksAttached) {
                datasource.storyService.loadStories(
                    categories = datasource.categories,
                    storyId = storyId,
                    pageId = pageId,
                    source = source,
                )
            } else {
                val pagerSession = datasource.pagerSession
                if (pagerSession != null) {
                    datasource.storyService.loadStories(
                        searchInput = pagerSession,
                    )
                } else {
                    datasource.storyService.loadStories(
                        categories = datasource.categories,
                    )
                }
            }
            // Read page ids are copied into a set while holding the repo's monitor; the answer
            // fields below are read without that lock.
            val readPageIds = synchronized(datasource.statusRepo) {
                datasource.statusRepo.readPageIds.toSet()
            }
            val selectedAnswerIds = datasource.statusRepo.selectedAnswerIds
            val selectedAnswers = datasource.statusRepo.selectedAnswers

            // If the scope was cancelled during loading, this throws CancellationException, which
            // the first catch rethrows, so nothing is fed.
            scope.ensureActive()
            val service = datasource.storyService
            // Example: hasMore true and forceReload false gives true, while forceReload true
            // always gives false; the same value is passed as updateHasMore.
            datasource.initialized = service.hasMore && forceReload.not()
            val newData = service.stories
            datasource.storiesDataModel
                .feedStories(
                    stories = newData,
                    readPageIds = readPageIds,
                    selectedAnswerIds = selectedAnswerIds,
                    selectedAnswers = selectedAnswers,
                    updateHasMore = datasource.initialized,
                )
        } catch (e: CancellationException) {
            // Rethrown so the general Exception handler below does not swallow cancellation.
            throw e
        } catch (e: Exception) {
            // Any other exception from loading or feeding is logged and not rethrown, so the caller sees
            // normal completion.
            datasource.loggingService
                .error("reload exception in data source, categories = ${datasource.categories}", e, "Storyteller")
        }
    }
}
