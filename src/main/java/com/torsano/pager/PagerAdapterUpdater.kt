/*
 * Posts a pass to the pager that submits the stories, jumps to the current story without
 * animation, and re-registers the page change callback.
 */
package com.torsano.pager

import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.StoryPagerActivity

class PagerAdapterUpdater(private val activity: StoryPagerActivity) {
    /**
     * The result comes from View.post, so true means the pass was queued, not that it ran.
     */
    suspend fun invoke(active: Boolean, stories: List<Story>?): Boolean {
        return activity.pager.post {
            @Suppress("UNCHECKED_CAST")
            val adapter = activity.pager.adapter as? PagesCallback<Story>
            adapter?.submitPages(stories.orEmpty())
            val store = activity.viewModel
            val position = store.storiesState.value.indexOf(store.currentStory())
            activity.pager.setCurrentItem(position, false)
            // Removing the callback first avoids registering it twice on repeated calls.
            activity.pager.unregisterOnPageChangeCallback(activity.pageChangeCallback.value)
            activity.pager.registerOnPageChangeCallback(activity.pageChangeCallback.value)
        }
    }
}
