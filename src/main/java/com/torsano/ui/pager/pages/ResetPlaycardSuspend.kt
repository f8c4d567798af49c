package com.torsano.ui.pager.pages

import com.torsano.player.StorytellerPlayerImpl

internal class ResetPlaycardSuspend(
    private val viewModel: CategoryFlags
) : suspend (Boolean) -> Unit {

    var playing = false

    /**
     * Keeps the latest value, but only a true value clears the player's first-frame owner.
     */
    override suspend fun invoke(value: Boolean) {
        playing = value
        if (playing) {
            // Requires the concrete StorytellerPlayerImpl, or the cast throws.
            val player = viewModel.storytellerPlayer as StorytellerPlayerImpl
            player.logger.log(
                "resetPlaycard",
                "StorytellerPlayerImpl"+":"+"playback"
            )
            player.firstFrameOwnerId.value = null
        }
    }
}
