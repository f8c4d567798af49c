/*
 * Serves clip subtitles from an in-memory store keyed by collection ID. On a cache miss, it
 * downloads the subtitle file through the remote data source, parses it as VTT and saves the
 * parsed list under that ID. getClips is the entry point and falls through to loadClipSubtitles,
 * which turns any non-cancellation failure into an empty list.
 */
package com.torsano.clips2

import com.torsano.ads.api.AdsSourceContract
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClipsRepository(
    val clipsRemoteDataSource: com.torsano.repository.StoryObserver,
    val clipsInMemoryDataSource: com.torsano.repository.StoryRepository,
    val clipsPrefsDataSource: com.torsano.repository.StoryListener,
    val storytellerDelegateProvider: com.torsano.ads2.AdsItemSource,
    val loggingService: com.torsano.logging.AndroidLogger,
    val storyRepoFlow: com.torsano.support.ErrorMarker,
    val ioDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    val parseClipSubtitleFromFileUseCase: com.torsano.clips.IoDispatcherHolder,
) : AdsSourceContract {

    // Downloads and parses the subtitles, caches them under clipId; any failure yields an empty list.
    suspend fun loadClipSubtitles(clipId: String, subtitleUrl: String): List<com.torsano.clip2.ClipSubtitle> {
        return try {
            // A null response returns an empty list early, so nothing is saved to the in-memory
            // store.
            val response = (clipsRemoteDataSource as com.torsano.clips3.ClipRepositoryImpl).fetchSubtitle(subtitleUrl)
                ?: return emptyList()
            val file = response.byteStream()
            // Parsing runs on the dispatcher held by parseClipSubtitleFromFileUseCase, not on the
            // caller's context.
            val clips = withContext(parseClipSubtitleFromFileUseCase.ioDispatcher) {
                com.torsano.clips.VttParser().parse(file)
            }
            clipsInMemoryDataSource.saveList(clipId, clips)
            return clips
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }

    }

    suspend fun getClips(clipCollectionId: String, subtitleUrl: String): Collection<com.torsano.clip2.ClipSubtitle> {
        // An empty list counts as a miss. Collections whose subtitles failed or parsed to nothing
        // are fetched again on every call.
        val cached = clipsInMemoryDataSource.loadPages(clipCollectionId) as List<com.torsano.clip2.ClipSubtitle>
        if (cached.isNotEmpty()) {
            return cached
        } else {
            return loadClipSubtitles(clipCollectionId, subtitleUrl)
        }
    }

    /**
     * Fetches the feed again for the current collection, or the search query when one is set,
     * and replaces the in-memory feed.
     */
    suspend fun refreshClipFeed() = ReloadFeedLambda(this).invoke()

}
