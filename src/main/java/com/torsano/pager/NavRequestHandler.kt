/*
 * Applies story navigation requests in StoryPagerActivity. A valid story change request is
 * resolved to the story's index in the pager adapter's stories, and the pager moves there.
 * Requests to scroll past either edge make the view model finish. A story that cannot be found is
 * only logged.
 */
package com.torsano.pager

import com.torsano.ads.OpenedState
import com.torsano.ads.ScrollAfterLast
import com.torsano.ads.ScrollBeforeFirst
import com.torsano.ads.ValidStoryChangeRequest
import com.torsano.ui.pager.StoryPagerActivity

internal class NavRequestHandler(
    private val activity: StoryPagerActivity,
) : suspend (OpenedState) -> Unit {

    override suspend operator fun invoke(navRequest: OpenedState) {
        with(activity) {

            // Get the index, handling the calculations from the nav request.
            val idx: Int? = when (navRequest) {
                is ValidStoryChangeRequest -> {

                    // When the request is not enabled, the story is published as the active story
                    // first, and isEnabled is also passed below as the smooth-scroll flag, so the
                    // jump is made without animation.
                    if (!navRequest.isEnabled) viewModel.storiesDataModel.activeStoryState.value =
                        navRequest.story

                    // A missing adapter, or one that is not a StoryPagerAdapter, throws
                    // IllegalStateException through error() and ends the handler.
                    val storyPagerAdapter = pager.adapter as? StoryPagerAdapter
                    val data = storyPagerAdapter?.stories
                        ?: error("storyPagerAdapter.data is null")

                    // indexOf gives -1 when the story is not in the adapter's list, and the pager
                    // then stays where it is.
                    data.indexOf(navRequest.story)
                }

                else -> null
            }

            // Move the pager to the requested story.
            idx?.let { index -> if (index != -1) binding.pager.setCurrentItem(index, navRequest.isEnabled) }

            // Only ScrollBeforeFirst and ScrollAfterLast requests finish, through
            // onRequestFinish(true, null); the else branch is reached only when a valid request's
            // story was not found.
            if (idx == null || idx != -1) {
                if (navRequest is ScrollBeforeFirst || navRequest is ScrollAfterLast) {
                    viewModel.onRequestFinish(true, null)
                }
            } else {
                activity.loggingService.log(
                    "StoryPagerActivity: storyChangeRequestFlow idx is $idx, changeRequest is $navRequest",
                    tag = "Storyteller"
                )
            }
        }
    }

}
