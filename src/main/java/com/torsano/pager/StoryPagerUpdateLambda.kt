/*
 * Suspend callback that forwards each page drag event, together with the activity, to the
 * activity's static gesture handler.
 */
package com.torsano.pager

import com.torsano.gesture.PageDrag
import com.torsano.ui.pager.StoryPagerActivity

internal class StoryPagerUpdateLambda(private val activity: StoryPagerActivity) :
    suspend (PageDrag) -> Unit {
    override suspend fun invoke(event: PageDrag) {
        StoryPagerActivity.handleGestureEvent(activity, event)
    }
}
