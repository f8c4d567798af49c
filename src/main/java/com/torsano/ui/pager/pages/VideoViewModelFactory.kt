package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.StorytellerDataSource
import com.torsano.components.ScopeContainer
import com.torsano.pager.StoryPageViewModel

class VideoViewModelFactory(
    private val componentHolder: SdkComponentHolder,
    private val dataSource: StorytellerDataSource,
    private val storyViewModel: StoryPageViewModel,
    private val storyId: String,
    private val pageId: String,
    private val scope: ScopeContainer,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, so this always builds a VideoViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        with((componentHolder as SdkComponentHolderImpl).holder) {
            VideoViewModel(
                dataSource,
                storyViewModel,
                storyId,
                pageId,
                scope,
                imageLoader.get(),
                simplePlayer.get(),
                logger.get()
            ) as T
        }
}
