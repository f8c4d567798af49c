/*
 * Asks the video preloader to prefetch the page's video, passing the view model, the page's ad
 * flag and false.
 */
package com.torsano.ui.pager.pages

import com.torsano.cache2.VideoPreloader

internal class VideoPrefetchAction(val viewModel: PlayerPageViewModel) {
    suspend fun prefetch() {
        (viewModel.loadingManager.videoPreloadService as VideoPreloader)
            .preloadVideo(viewModel.page.uri, viewModel, viewModel.page.isAd, false)
    }
}
