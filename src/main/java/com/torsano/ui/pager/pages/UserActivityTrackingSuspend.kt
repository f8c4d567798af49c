package com.torsano.ui.pager.pages

import com.torsano.domain.entities.UserActivity
import com.torsano.player.StorytellerPlayerImpl

internal class UserActivityTrackingSuspend(
    private val viewModel: PlayerPageViewModel
) : suspend (Boolean) -> Unit {

    /**
     * The Boolean is ignored, and one event is tracked per emission.
     */
    override suspend fun invoke(value: Boolean) {
        val analytics = viewModel.getAnalytics()
        val page = viewModel.page
        val story = viewModel.story
        val flags = viewModel.categoryFlags.flags
        // When there is no underlying player, Unit is reported instead of null.
        val currentPlayer = (viewModel.player as StorytellerPlayerImpl).player ?: Unit

        val currentPage = UserActivity(
            eventType = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
            storyId = story.id,
            storyTitle = story.titles.internal,
            pageId = page.id,
            pageType = page.type.value,
            pageDurationSeconds = page.duration.toLong(),
            pageFlags = flags?.toList(),
            storyCategories = story.categories,
            currentPlayer = currentPlayer,
        )

        analytics.trackActivity(currentPage)
    }
}
