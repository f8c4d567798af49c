/*
 * Forwards a player position to progress tracking and to the story event flow, but only while the
 * UI state flag is true; otherwise it logs the call and returns false.
 */
package com.torsano.ui.pager.pages

import com.torsano.logging.LoggerUtils

internal class PositionUpdateLambda(
    private val host: PlayerPageViewModel,
) : (Float) -> Boolean {
    override fun invoke(pos: Float): Boolean {
        if (!host.uiStateFlow.value) {
            LoggerUtils.logMessageWithTag(
                host.loggingService,
                "position should be updated only if player is fully visible in pager",
            )
            return false
        }

        // Positions of 1 or more are still emitted but are not tracked.
        if (pos < 1) {
            host.trackProgress(pos)
        }

        return host.storyViewModel.eventFlow.tryEmit(pos)
    }
}
