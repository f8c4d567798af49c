/*
 * Builds a StoryViewModel for a ViewModelProvider. The repositories, tracker and playback mode
 * pass straight through from the constructor. The interaction callback, screen event bus and
 * coroutine scope come from the providers of dependencies, which must be a RepositoryBinding.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.AdsKey
import com.torsano.ads.StorytellerDataSource
import com.torsano.domain.entities.PlaybackMode
import com.torsano.components.ScopeContainer
import com.torsano.interaction.InteractionCallback
import com.torsano.bootstrap.ScreenEventBus
import kotlinx.coroutines.CoroutineScope

internal class StoryPagerViewModelFactory(
    private val dependencies: ClipsSource,
    private val storiesRepository: StorytellerDataSource,
    private val pagesRepository: AdsKey,
    private val playbackTracker: ScopeContainer,
    private val playbackMode: PlaybackMode
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This cast throws ClassCastException if dependencies is any ClipsSource other
        // than RepositoryBinding.
        val providers = (dependencies as RepositoryBinding).providers
        // Each create call reads each provider once and casts the result to the type
        // StoryViewModel takes; a value of another type throws ClassCastException here.
        val interactionService = providers.sourceProvider.get() as InteractionCallback
        val screenEventBus = providers.repositoryProvider.get() as ScreenEventBus
        val coroutineScope = providers.coordinatorProvider.get() as CoroutineScope

        // modelClass is never checked, so a StoryViewModel is returned as T whatever class was
        // requested, which is why the unchecked cast is suppressed.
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
