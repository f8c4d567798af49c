/*
 * Reports a change of the current video player as one analytics activity, built from the page, the
 * story and a player map.
 */
package com.torsano.analytics3

import com.torsano.analytics2.StoryCategories
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.interaction.InteractionCallback
import com.torsano.network.InteractionDaemon
import com.torsano.preferences.Repository
import com.torsano.support.QueueMarker

/**
 * Reuses BaseAnalyticsTracker's trackActivity to fulfil the ClipReporterProvider method.
 */
class VideoPlayerAnalytics internal constructor(
    preferenceService: Repository,
    delegate: QueueMarker,
    interactionService: InteractionCallback,
    interactionsDaemonController: InteractionDaemon,
) : BaseAnalyticsTracker(
    preferenceService,
    delegate,
    interactionService,
    interactionsDaemonController
), ClipReporterProvider {
    override fun trackVideoPlayerChanged(
        page: Page,
        story: Story,
        list: List<String>?,
        player: Map<String, Any>,
    ) {
        // The story and page supply ids, title, type, length and categories.
        // StoryCategories.findCategory picks the current category from the story and the given,
        // possibly null, list.
        trackActivity(
            UserActivity(
                type = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
                storyId = story.id,
                storyTitle = story.titles.internal,
                pageId = page.id,
                pageType = page.type.typeName,
                contentLength = page.duration.toLong(),
                categories = story.categoryNames,
                categoryDetails = story.categories,
                currentCategory = StoryCategories.findCategory(story, list),
                player = player
            )
        )
    }
}
