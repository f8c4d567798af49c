/*
 * A suspending callback that does nothing for false. For true, it reports the current page to the
 * ad state as the video player change, along with the story's categories, and then tells the
 * playback controller to play, passing whether the page is an ad.
 */
package com.torsano.ui.pager.pages

import com.torsano.ads.StorytellerDataSource
import com.torsano.player.PlayerController

internal class AnalyticsEventLambda(private val viewModel: VideoPageViewModel, private val playbackRecord: StorytellerDataSource, private val playbackController: PlayerController) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        if (visible) {
            // The page duration is multiplied by 1000, so a duration of 15 is sent as 15000. The
            // timer object is passed as it is.
            viewModel.adState.trackVideoPlayerChanged(
                viewModel.page,
                viewModel.story,
                playbackRecord.categories,
                mapOf(
                    "duration" to (viewModel.page.duration.times(1000L)),
                    "url" to viewModel.page.uri.toString(),
                    "timerFlow" to viewModel.timer
                )
            )
            playbackController.setPlaying(null, viewModel.page.isAd)
        }
    }
}
