/*
 * Reloads a story page's play card: without both a story and a page it finishes the activity,
 * otherwise it replaces the activity's pending job with a new PlaycardLoader coroutine.
 */
package com.torsano.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.launch

internal class StoryPageRefresher(
    private val story: Story?,
    private val page: Page?,
    private val activity: StoryPagerActivity
) {
    fun refresh(): Any {
        if (story == null || page == null) {
            activity.finishActivity()
            return Unit
        }

        // Cancelling the previous job first leaves only one loader running, and that loader's job
        // is the one kept in pendingJob.
        activity.pendingJob?.cancel()
        activity.binding.playCard.setImageDrawable(null)
        val job = activity.lifecycleScope.launch {
            PlaycardLoader(activity).invoke()
        }
        activity.pendingJob = job
        // The caller gets Unit after finishing, otherwise the launched Job.
        return job
    }
}
