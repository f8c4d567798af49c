/*
 * Asks the loading manager's preload service to fetch a clip's video ahead, skipping live clips.
 */
package com.torsano.pager

internal class VideoPrefetchAction(private val clipItem: ClipViewModel) {
    fun execute() {
        val clip = clipItem.clip
        if (clip.isLive) return
        clipItem.loadingManager.videoPreloadService.preloadVideo(clip.uri, clipItem, clip.isAd, false)
    }
}
