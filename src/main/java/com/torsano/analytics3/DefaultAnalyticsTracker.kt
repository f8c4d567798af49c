/*
 * Adds to the shared recording path a filter that drops a page's swipe-up url when the page is a
 * share page.
 */
package com.torsano.analytics3

import com.torsano.network.InteractionDaemon
import com.torsano.domain.entities.pages.Page
import com.torsano.support.QueueMarker
import com.torsano.interaction.InteractionCallback
import com.torsano.preferences.Repository
import com.torsano.remote.dtos.ActionTypeDto

class DefaultAnalyticsTracker internal constructor(
    preferenceService: Repository,
    delegate: QueueMarker,
    interactionService: InteractionCallback,
    interactionsDaemonController: InteractionDaemon,
) : BaseAnalyticsTracker(
    preferenceService,
    delegate,
    interactionService,
    interactionsDaemonController,
),
    AnalyticsTracker {
    fun filterSwipeUpUrl(
        url: String?,
        page: Page?,
    ): String? {
        // For example, a url with a page whose actionType is SHARE gives null. The same url with a
        // null page or any other action type is returned unchanged.
        return if (url == null || page?.actionType == ActionTypeDto.SHARE) {
            null
        } else {
            url
        }
    }
}
