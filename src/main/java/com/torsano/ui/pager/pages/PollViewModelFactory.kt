/*
 * Builds a PollViewModel, taking the player controller and video cache from the data source's
 * holder pair. Whatever class is requested, it returns a PollViewModel cast to T, so a mismatched
 * request fails only where the result is used.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.StorytellerDataSource
import com.torsano.cache2.CacheListener
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.components.ScopeContainer

internal class PollViewModelFactory(
    private val dataSource: StorytellerDataSource,
    private val scope: ScopeContainer,
    private val storyViewModel: StoryPageViewModel,
    private val dataSourceImpl: DataSource2,
    private val storyId: String,
    private val pageId: String,
    private val mode: String,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        // Requires the DataSourceImpl implementation; any other DataSource2 throws
        // ClassCastException.
        val holder = (dataSourceImpl as DataSourceImpl)
            .holder
        // The holder's first element supplies the player controller and its second the cache
        // listener; both are fetched again on every create call.
        val controller = holder.first.get()
            as PlayerController
        val cache = holder.second.get()
            as CacheListener

        return PollViewModel(
            dataSource,
            storyViewModel,
            storyId,
            pageId,
            scope = scope,
            playbackMode = mode,
            storytellerPlayer2 = controller,
            videoPreloadService = cache,
        ) as T
    }
}
