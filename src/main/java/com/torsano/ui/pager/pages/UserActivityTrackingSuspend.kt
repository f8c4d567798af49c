/*
 * On each call, reports a VIDEO_CURRENT_PLAYER_CHANGED activity for the current story and page to
 * the view model's ad state. The Boolean passed in is never read.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.UserActivity
import com.torsano.analytics2.findCategory
import com.torsano.player.PlayerController2

internal class UserActivityTrackingSuspend(
    private val viewModel: PlayerPageViewModel
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(value: Boolean) {
        val analytics = viewModel.adState
        val page = viewModel.page
        val story = viewModel.story
        val flags = viewModel.dataSource.categories
        // When the controller has no player, Unit is sent in its place, so the event is still
        // tracked.
        val currentPlayer = (viewModel.storytellerPlayer as PlayerController2).player ?: Unit

        // Content length is page.duration as a Long. The current category is found by matching the
        // story against the data source's categories, turned into a list.
        val currentPage = UserActivity(
            type = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
            storyId = story.id,
            storyTitle = story.titles.internal,
            pageId = page.id,
            pageType = page.type.value,
            contentLength = page.duration.toLong(),
            categories = story.categoryNames,
            currentCategory = story.findCategory(flags.toList()),
            categoryDetails = story.categories,
            player = currentPlayer,
        )

        analytics.trackActivity(currentPage)
    }
}
