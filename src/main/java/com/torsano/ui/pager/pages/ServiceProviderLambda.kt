/*
 * Returns the playback controller from the view model's scope, which is cast to
 * StorytellerComponent and throws otherwise.
 */
package com.torsano.ui.pager.pages

import com.torsano.di2.StorytellerComponent

internal class ServiceProviderLambda(
    private val viewModel: StoryPageViewModel2
) : () -> PlaybackController {

    override fun invoke(): PlaybackController {
        return (viewModel.scope as StorytellerComponent).playbackController
    }
}
