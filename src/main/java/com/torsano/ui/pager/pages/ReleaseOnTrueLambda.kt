package com.torsano.ui.pager.pages

import com.torsano.poll.PollView

/**
 * Applies the selected layout on the poll view whenever a `true` value arrives.
 */
internal class ReleaseOnTrueLambda(private val controller: PollView) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        // False values are ignored, so the layout is never reverted here.
        if (it) {
            controller.applySelectedLayout()
        }
    }
}
