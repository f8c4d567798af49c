/*
 * Preloads the poll's background video for this view model, passing whether the page is an ad and
 * a false flag.
 */
package com.torsano.ui.pager.pages

import com.torsano.cache2.VideoPreloader

internal suspend inline fun prefetchVideo(pollViewModel: PollViewModel) {
    (pollViewModel.videoPreloadService as VideoPreloader).preloadVideo(
        pollViewModel.poll.backgroundVideoUri,
        pollViewModel,
        pollViewModel.page.isAd,
        false
    )
}
