/*
 * Reacts to each emitted boolean by ignoring it and calling setPlaying with null and the current
 * page's isAd flag.
 */
package com.torsano.ui.pager.pages

import com.torsano.player.PlayerController

internal class AdStateCollector(
    private val adTracker: PlayerController,
    private val viewModel: QuizViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        adTracker.setPlaying(null, viewModel.page.isAd)
    }
}
