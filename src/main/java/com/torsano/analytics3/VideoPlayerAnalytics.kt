package com.torsano.analytics3

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.interaction.InteractionCallback
import com.torsano.network.InteractionDaemon
import com.torsano.preferences.Repository
import com.torsano.support.QueueMarker

/**
 * Reports player changes through the shared trackActivity of BaseAnalyticsTracker.
 */
class VideoPlayerAnalytics(
    preferenceService: Repository,
    delegate: QueueMarker,
    interactionService: InteractionCallback,
    interactionsDaemonController: InteractionDaemon,
) : BaseAnalyticsTracker(
    preferenceService,
    delegate,
    interactionService,
    interactionsDaemonController
), VideoPlayerTracker {
    override fun trackVideoPlayerChanged(
        page: Page,
        story: Story,
        list: List<Map<*, *>?>?,
        player: Map<*, *>,
    ) {
        // items gets a copy of the list when present and null when absent; null entries inside the
        // list are kept.
        trackActivity(
            UserActivity(
                type = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
                storyId = story.id,
                storyTitle = story.titles.internal,
                pageId = page.id,
                pageType = page.type.typeName,
                duration = page.duration,
                items = list?.toList(),
                categories = story.categories,
                player = player
            )
        )
    }
}
