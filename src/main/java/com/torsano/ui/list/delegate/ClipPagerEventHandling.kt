/*
 * Contract for reacting to CacheMarker pager events, possibly notifying a list view delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.support.CacheMarker
import com.torsano.ui.list.StorytellerListViewDelegate

interface ClipPagerEventHandling {
    fun handle(event: CacheMarker, delegate: StorytellerListViewDelegate?)
}
