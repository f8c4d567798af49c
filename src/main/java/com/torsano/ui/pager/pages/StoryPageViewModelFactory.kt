package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.StorytellerDataSource
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.components.ScopeContainer

internal class StoryPageViewModelFactory(
    private val component: SessionSourceContract,
    private val dataSource: StorytellerDataSource,
    private val storyViewModel: StoryPageViewModel,
    private val storyId: String,
    private val pageId: String,
    private val scope: ScopeContainer
) : ViewModelProvider.Factory {

    /**
     * Always builds a VideoPageViewModel whatever modelClass asks for, so the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires the component to be a SessionSource whose provider yields a
        // PlayerController, or the cast throws.
        val sessionSource = ((component as SessionSource).holder.provider.get() as PlayerController)
        return VideoPageViewModel(
            dataSource,
            storyViewModel,
            storyId,
            pageId,
            scope,
            sessionSource
        ) as T
    }
}
