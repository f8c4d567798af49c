/*
 * Loads one clip feed from the remote data source: the search feed when a search query is set,
 * otherwise the collection's feed. Any failure other than cancellation is logged and reported on
 * the error bus as ContentNotFoundError, and then EMPTY_FEED is returned.
 */
package com.torsano.clips2

import com.torsano.clip2.ClipFeed
import com.torsano.clips3.ClipRepositoryImpl
import com.torsano.domain.entities.Error
import com.torsano.search2.SearchInput
import com.torsano.support.ErrorEventBus
import java.util.concurrent.CancellationException

class FetchClipFeedLambda(
    private val searchQuery: SearchInput?,
    private val manager: ClipsRepository,
    private val collectionId: String
) {
    suspend operator fun invoke(): ClipFeed {
        try {
            // If the remote data source is not a ClipRepositoryImpl, this cast throws
            // ClassCastException, which the generic catch below handles like any other fetch
            // failure.
            return (manager.clipsRemoteDataSource as ClipRepositoryImpl).run {
                if (searchQuery != null) {
                    this.fetchSearchFeed(searchQuery)
                } else {
                    this.fetchClipFeed(collectionId)
                }
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than being reported as
            // missing content.
            throw exception
        } catch (exception: Exception) {
            val errorMessage = if (searchQuery == null) {
                "Error fetching clip feed for collection $collectionId"
            } else {
                "Error fetching clip feed for search query $searchQuery"
            }
            manager.loggingService.logError(errorMessage, exception, "Storyteller")
            (manager.storyRepoFlow as ErrorEventBus).emitError(false, Error.ContentNotFoundError, 0)
        }
        // Reached only after a non-cancellation failure, which is logged and reported as
        // ContentNotFoundError.
        return ClipFeed.EMPTY_FEED
    }
}
