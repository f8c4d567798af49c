/*
 * ViewModelProvider factory that builds a PlayerPageViewModel from the story data passed to its
 * constructor and three dependencies taken from the config holder.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.StorytellerDataSource
import com.torsano.components.ScopeContainer
import com.torsano.pager.StoryPageViewModel
import com.torsano.logging.AndroidLogger
import com.torsano.player.PlayerController
import com.torsano.support.ImagePreloader

internal class VideoViewModelFactory(
    private val componentHolder: ConfigProvider,
    private val dataSource: StorytellerDataSource,
    private val storyViewModel: StoryPageViewModel,
    private val storyId: String,
    private val pageId: String,
    private val scope: ScopeContainer,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, so this always builds a PlayerPageViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        with((componentHolder as ConfigSource).holder) {
            // componentHolder must be a ConfigSource or the cast throws; on each create call,
            // first, second and third are fetched with get() and cast to ImagePreloader,
            // PlayerController and AndroidLogger, and each cast throws ClassCastException on a
            // type mismatch.
            PlayerPageViewModel(
                dataSource,
                storyViewModel,
                storyId,
                pageId,
                scope,
                first.get() as ImagePreloader,
                second.get() as PlayerController,
                third.get() as AndroidLogger
            ) as T
        }
}
