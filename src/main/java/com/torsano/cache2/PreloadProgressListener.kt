/*
 * Watches caching progress for one video. It logs when cached bytes reach the requested length.
 * For priority preloads, it tells the task manager once, at 90 percent, that the next task may
 * proceed.
 */
package com.torsano.cache2

import android.net.Uri
import com.torsano.exoplayer2.upstream.cache.CacheWriter

internal class PreloadProgressListener(
    private val videoPreloader: VideoPreloader,
    private val uri: Uri,
    val usePriority: Boolean,
    private val isAd: Boolean,
) : CacheWriter.ProgressListener {
    /**
     * Keeps proceed from being sent more than once per listener.
     */
    private var proceedSent = false
    override fun onProgress(length: Long, bytesCached: Long, newBytesCached: Long) {
        if (length <= bytesCached) {
            videoPreloader.loggingService.log(
                "caching${if (isAd) " ad" else ""} video Done $uri ",
                tag = "VideoPreloadService"
            )
        } else {
            // For example, 950000 of 1048576 bytes gives about 0.906, which crosses the 0.9
            // threshold.
            val downloadPercentage = (bytesCached * 1.0) / length
            // Let the next preload task run once most of this video is cached
            if (usePriority && !proceedSent && downloadPercentage >= 0.9) {
                proceedSent = true
                videoPreloader.taskManager.proceed(-1000)
                videoPreloader.loggingService.log(
                    "caching proceed next $uri ",
                    tag = "VideoPreloadService"
                )
            }
        }
    }
}
