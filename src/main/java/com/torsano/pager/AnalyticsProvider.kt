/*
 * Supplies a ClipsFlowProvider from the imageLoader of the follow handler's lazy value, which must
 * be a StorytellerComponent.
 */
package com.torsano.pager

import com.torsano.clips.ClipsFlowProvider
import com.torsano.di2.StorytellerComponent

internal class AnalyticsProvider(
    private val viewModel: ClipFollowViewModel,
) : () -> ClipsFlowProvider {
    override fun invoke() =
        (viewModel.lazyFollowHandler.value as StorytellerComponent).imageLoader.get()
}
