/*
 * Builds a StoryPageViewModel from the story arguments fixed at construction plus four services
 * pulled from a component's providers.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.domain.entities.PlaybackMode
import com.torsano.components.ScopeContainer
import com.torsano.support.ImagePreloader
import com.torsano.support.LinkNavigator
import com.torsano.download.DownloadService
import com.torsano.logging.AndroidLogger

class StoryViewModelFactory(
    private val componentProvider: FactoryHolder,
    private val storyId: String,
    private val session: StoryViewModel,
    private val playbackMode: PlaybackMode,
    private val tracker: ScopeContainer
) : ViewModelProvider.Factory {

    /**
     * Returns a StoryPageViewModel whatever modelClass is requested; the unchecked cast to T means
     * a mismatched request fails where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Resolve the view model's dependencies from the component's providers
        val providers = (componentProvider as DefaultFactoryHolder).factories

        // Services are fetched from the providers on every create call, and each result must have
        // the expected type or its cast throws.
        val imagePreloader = providers.firstProvider.get() as ImagePreloader
        val linkNavigator = providers.secondProvider.get() as LinkNavigator
        val downloadService = providers.thirdProvider.get() as DownloadService
        val logger = providers.fourthProvider.get() as AndroidLogger

        return StoryPageViewModel(
            storyId = storyId,
            session = session,
            playbackMode = playbackMode,
            tracker = tracker,
            imagePreloader = imagePreloader,
            linkNavigator = linkNavigator,
            downloadService = downloadService,
            logger = logger
        ) as T
    }
}
