/*
 * Contract for reacting to ActionType events, possibly notifying a list view delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.support.ActionType
import com.torsano.ui.list.StorytellerListViewDelegate

interface ClipEventHandling {
    fun handle(event: ActionType, delegate: StorytellerListViewDelegate?)
}
