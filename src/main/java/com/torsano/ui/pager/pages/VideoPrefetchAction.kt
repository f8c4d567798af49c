package com.torsano.ui.pager.pages

class VideoPrefetchAction(val viewModel: StoryPageViewModel) {
    suspend fun prefetch() {
        // Preloads this page's video URI, passing the view model and the page's ad flag.
        viewModel.loadingManager.videoPreloadService
            .preloadVideo(viewModel.page.uri, viewModel, viewModel.page.isAd, false)
    }
}
