/*
 * Supplies the state cache from the story repository's value, which must be a
 * StorytellerComponent.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent

internal class PlaybackStateProvider(
    private val viewModel: StoryFragment,
) : () -> Any? {

    override fun invoke(): Any? =
        (viewModel.storyRepository.value as StorytellerComponent).getStateCache()
}
