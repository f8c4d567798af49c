/*
 * Turns ActionType events into data-load callbacks on the list view delegate, calling nothing when
 * the delegate is null.
 */
package com.torsano.ui.list.delegate

import com.torsano.support.ActionType
import com.torsano.support.DefaultAction
import com.torsano.support.FetchStoriesComplete
import com.torsano.support.NoOpAction
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject

class ClipEventHandlingImpl @Inject constructor() : ClipEventHandling {

    override fun handle(event: ActionType, delegate: StorytellerListViewDelegate?) {
        // Used as a statement, so any ActionType matching no branch is ignored.
        when (event) {
            is FetchStoriesComplete -> {
                delegate?.onDataLoadComplete(event.success, event.error, event.dataCount)
            }
            is NoOpAction -> {}
            // Matched by equality with the singleton instance rather than by type, and reported as
            // the start of a load.
            DefaultAction.INSTANCE -> {
                delegate?.onDataLoadStarted()
            }
        }
    }
}
