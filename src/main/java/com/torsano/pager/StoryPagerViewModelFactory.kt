package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.AdsKey
import com.torsano.ads.StorytellerDataSource
import com.torsano.domain.entities.PlaybackMode
import com.torsano.components.ScopeContainer

internal class StoryPagerViewModelFactory(
    private val dependencies: RepositoryBindingSource,
    private val storiesRepository: StorytellerDataSource,
    private val pagesRepository: AdsKey,
    private val playbackTracker: ScopeContainer,
    private val playbackMode: PlaybackMode
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This cast throws ClassCastException if dependencies is any RepositoryBindingSource other
        // than DefaultRepositoryBindingSource.
        val providers = (dependencies as DefaultRepositoryBindingSource).providers
        val interactionService = providers.interactionServiceProvider.get()
        val screenEventBus = providers.screenEventBusProvider.get()
        val coroutineScope = providers.coroutineScopeProvider.get()

        // modelClass is never checked: a StoryViewModel is returned for every request, and the
        // unchecked cast fails only where a caller uses it as another type.
        return StoryViewModel(
            storiesRepository,
            pagesRepository,
            playbackTracker,
            playbackMode,
            interactionService,
            screenEventBus,
            coroutineScope
        ) as T
    }
}
