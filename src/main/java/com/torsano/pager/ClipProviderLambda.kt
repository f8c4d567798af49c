/*
 * Returns the threadScheduler of the presenter's StorytellerComponent scope container as a
 * QueueMarker; a failed cast throws.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.support.QueueMarker

internal class ClipProviderLambda(
    private val presenter: ClipViewModel
) : () -> QueueMarker {
    override fun invoke(): QueueMarker {
        return (presenter.scopeContainer as StorytellerComponent).threadScheduler.get() as QueueMarker
    }
}
