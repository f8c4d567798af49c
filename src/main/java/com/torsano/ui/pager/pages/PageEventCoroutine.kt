/*
 * Reports a video player change for the current poll page to the ad state; for non-video pages it
 * does nothing.
 */
package com.torsano.ui.pager.pages

import com.torsano.ads.StorytellerDataSource

internal suspend inline fun reportPageEvent(
    isVideo: Boolean,
    pollViewModel: PollViewModel,
    dataSource: StorytellerDataSource
) {
    if (isVideo) {
        (pollViewModel.adState).trackVideoPlayerChanged(
            pollViewModel.page,
            pollViewModel.story,
            dataSource.categories,
            mapOf(
                "duration" to pollViewModel.page.duration * 1_000L,
                "url" to pollViewModel.page.uri.toString(),
                "timerFlow" to pollViewModel.progressClock
            )
        )
    }
}
