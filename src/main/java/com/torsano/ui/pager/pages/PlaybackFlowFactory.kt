/*
 * Builds a flow that is true only while playback is paused and the content state is false,
 * recomputed whenever either source emits.
 */
package com.torsano.ui.pager.pages

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class PlaybackFlowFactory(private val viewModel: StoryPageViewModel2) : Function0<Flow<Boolean>> {
    public override operator fun invoke() : Flow<Boolean>  {
        return viewModel.pausedFlow.combine(viewModel.contentState) { paused, content ->
            paused && !content
        }
    }
}
