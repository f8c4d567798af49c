package com.torsano.ui.pager.pages

import com.torsano.poll.PollView

/**
 * Shows the selected result on the poll view whenever a `true` value arrives.
 */
class DismissOnTrueLambda(private val controller: PollView) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        // False values are ignored, so the result is never hidden here.
        if (it) {
            controller.showSelectedResult()
        }
    }
}
