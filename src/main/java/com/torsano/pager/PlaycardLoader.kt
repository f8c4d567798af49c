/*
 * Loads the play card image for the current story's active page, then resumes the activity's
 * postponed enter transition.
 */
package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity

internal class PlaycardLoader(
    private val activity: StoryPagerActivity,
) {

    suspend operator fun invoke() {
        try {
            val page = with(activity.viewModel) {
                storiesDataModel.storiesData.values
                    .firstOrNull { it.story.id == currentStory().id }
                    ?.activePage?.value
            }

            val job = activity.loadingManager!!.enqueueImage(
                activity.binding.playCard,
                page?.let { activity.resolvePageImage(it) }
            ).job
            job.join()
        } catch (e: Exception) {
            activity.loggingService.error("Failed to load playcard image", e, "Storyteller")
        } finally {
            activity.supportStartPostponedEnterTransition()
        }
    }
}
