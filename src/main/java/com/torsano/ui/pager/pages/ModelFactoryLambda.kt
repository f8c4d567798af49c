/*
 * Builds a PollViewModelFactory from a StoryPagerFragment, reading the fragment's model factory
 * and its lazy properties each time it is invoked.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.PlaybackMode
import com.torsano.pager.StoryPageViewModel
import com.torsano.ads.StorytellerDataSource
import com.torsano.components.ScopeContainer

internal class ModelFactoryLambda(private val owner: StoryPagerFragment) : () -> PollViewModelFactory {
    override fun invoke(): PollViewModelFactory {
        val localModelFactory = this.owner.modelFactory
        // Each lazy value is cast to its expected type, so a mismatch throws ClassCastException,
        // and the first read runs that lazy's initializer.
        val localStoryId = owner.storyLazy.value as String
        val localVideoPageUri = owner.playCardUriLazy.value as String
        val localViewModel = owner.viewModelLazy.value as StoryPageViewModel
        val localDataSource = owner.dataSourceLazy.value as StorytellerDataSource
        val localScopeContainer = owner.scopeLazy.value as ScopeContainer
        val localMode = owner.playbackModeLazy.value as PlaybackMode
        // The fragment's model factory goes in as dataSourceImpl, the play-card uri becomes
        // pageId, and only the mode field of the playback mode is passed.
        return PollViewModelFactory(
            dataSource = localDataSource,
            scope = localScopeContainer,
            storyViewModel = localViewModel,
            dataSourceImpl = localModelFactory,
            storyId = localStoryId,
            pageId = localVideoPageUri,
            mode = localMode.mode,
        )
    }
}
