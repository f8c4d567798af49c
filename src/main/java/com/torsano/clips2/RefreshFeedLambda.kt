package com.torsano.clips2

import com.torsano.clip2.ClipFeed
import com.torsano.search2.SearchInput
import com.torsano.support.DefaultAction
import com.torsano.support.ErrorEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class RefreshFeedLambda(
    private val manager: ClipsRepository
) {
    /**
     * The receiver scope makes the async fetch its child.
     */
    suspend operator fun CoroutineScope.invoke() {
        (manager.storyRepoFlow as ErrorEventBus).errors.tryEmit(DefaultAction.INSTANCE)
        // Both values are read once, so later changes don't affect this refresh.
        val collectionId = manager.clipsInMemoryDataSource.downloads.value as String
        val searchQuery = manager.clipsInMemoryDataSource.errors.value as SearchInput?
        val feedJob = async {
            FetchClipFeedLambda(
                searchQuery = searchQuery,
                manager = manager,
                collectionId = collectionId
            ).invoke()
        }
        val feed = feedJob.await()
        // On failure the empty feed still replaces the current one; the fetch has reported the failure (its
        // EMPTY_FEED), so only a fetched feed reports success with its count.
        withContext(manager.mainDispatcher) {
            UpdateFeedLambda(
                manager = manager,
                feed = feed
            ).invoke()
        }
        if (feed !== ClipFeed.EMPTY_FEED) (manager.storyRepoFlow as ErrorEventBus).emitError(
            true,
            null,
            feed.clips.size
        )
    }
}
