/*
 * Caches only the first megabyte of each video by running an ExoPlayer CacheWriter on the given
 * coroutine scope. URIs already recorded for ads or non-ads are skipped, and each list keeps at
 * most 100 URIs when calls are sequential. Writers are grouped by tag so that cancelPreFetch can
 * cancel a tag's downloads. Priority preloads add a task-manager entry before caching and remove
 * it in finally.
 */
package com.torsano.cache2

import android.net.Uri
import com.torsano.content.Handler2
import com.torsano.exoplayer2.upstream.DataSpec
import com.torsano.exoplayer2.upstream.DefaultHttpDataSource
import com.torsano.exoplayer2.upstream.HttpDataSource
import com.torsano.exoplayer2.upstream.cache.CacheDataSource
import com.torsano.exoplayer2.upstream.cache.CacheWriter
import com.torsano.exoplayer2.util.PriorityTaskManager
import com.torsano.logging.AndroidLogger
import com.torsano.support.ViewUtils
import java.io.InterruptedIOException
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VideoPreloader(
    private val downloadMediaSource: CacheDataSource.Factory,
    val playbackMediaSource: CacheDataSource.Factory,
    val defaultDataSource: DefaultHttpDataSource.Factory,
    private val coroutineScope: CoroutineScope,
    val loggingService: AndroidLogger,
    val taskManager: PriorityTaskManager,
    private val statusRepo: Handler2,
) : CacheListener {

    /**
     * Both the keys and the writer sets are weak, so entries vanish once a tag or writer is no
     * longer referenced elsewhere.
     */
    private val writersByTag = WeakHashMap<CacheEntryStore, MutableSet<CacheWriter>>()
    /**
     * Ads and non-ads are kept in separate lists, so one URI can be recorded once in each.
     */
    private val adCachedUris = CopyOnWriteArrayList<Uri>()
    private val videoCachedUris = CopyOnWriteArrayList<Uri>()

    override fun preloadVideo(url: String, tag: CacheEntryStore, isAd: Boolean, usePriority: Boolean) {

        val uri = ViewUtils.parseUri(url)
        // Only the first megabyte of the video is cached
        val dataSpec =
            DataSpec.Builder().setUri(uri).setPosition(0).setLength(1048576L).build()

        val cachedList = if (isAd) adCachedUris else videoCachedUris
        // A URI already recorded returns here, before any priority entry is added.
        if (cachedList.contains(uri)) {
            loggingService.log(
                "cached${if (isAd) " ad" else ""} $url, do nothing",
                tag = "VideoPreloadService"
            )
            return
        }

        // At 100 entries the oldest is dropped before the new URI is appended.
        if (cachedList.isNotEmpty() && cachedList.size > 99) {
            val removed = cachedList.removeFirst()
            loggingService.log(
                "cache limit reached! removing oldest entry $removed",
                tag = "VideoPreloadService"
            )
        }

        loggingService.log(
            "caching${if (isAd) " ad" else ""} video ${dataSpec.uri}",
            tag = "VideoPreloadService"
        )

        // Each add here is matched by one remove in the finally block, even when caching fails or
        // is canceled.
        if (usePriority) {
            taskManager.add(-1000)
        }
        // The URI is recorded before the download starts, so later calls for it return early
        // whatever this download's outcome.
        cachedList.add(dataSpec.uri)

        val dataSourceFactory = if (usePriority) {
            downloadMediaSource
        } else {
            playbackMediaSource
        }

        val progressListener = PreloadProgressListener(this, dataSpec.uri, usePriority, isAd)
        val dataSource = dataSourceFactory.createDataSource()
        // A null buffer lets CacheWriter allocate its own temporary buffer.
        val cacheWriter =
            CacheWriter(
                dataSource,
                dataSpec,
                null,
                progressListener
            )

        // The writer joins the tag's set before launch, so cancelPreFetch can reach it at once.
        writersByTag.getOrPut(tag) {
            Collections.newSetFromMap(
                WeakHashMap()
            )
        }.add(cacheWriter)
        coroutineScope.launch() {
            try {
                cacheWriter.cache()
            } catch (e: InterruptedIOException) {
                loggingService.log(
                    "canceled caching ${if (isAd) " ad" else ""} video ${dataSpec.uri}",
                    tag = "VideoPreloadService"
                )
            } catch (ex: Exception) {
                // Invalid HTTP response codes are swallowed without an error log.
                if (ex !is HttpDataSource.InvalidResponseCodeException) {
                    loggingService.error(
                        "cache job error $usePriority $ex",
                        error = ex,
                        tag = "VideoPreloadService"
                    )
                }
            } finally {
                releasePriorityTask(this@VideoPreloader, usePriority)
            }
        }
    }

    override fun cancelPreFetch(preFetcher: CacheEntryStore) {
        // Removes the tag's writers and cancels each one, and a tag with none does nothing.
        writersByTag.remove(preFetcher)?.forEach {
            it.cancel()
        }
    }

    companion object {
        private fun releasePriorityTask(preloadService: VideoPreloader, usePriority: Boolean) {
            if (usePriority) {
                preloadService.taskManager.remove(-1000)
            }
        }

    }
}
