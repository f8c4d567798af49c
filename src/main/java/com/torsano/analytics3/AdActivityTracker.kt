/*
 * Turns ad playback events into UserActivity records. The opened, skipped and finished events each
 * fill one activity from the ad and search arguments and pass it to the inherited trackActivity.
 * That method stamps the stored externalId on it and sends it to the event bus and the reporter.
 * Only the opened event then looks up a tracking pixel and reports it through trackTrackingPixel,
 * after the activity. Constructing the tracker starts the interaction daemon through the base
 * class.
 */
package com.torsano.analytics3

import android.view.View
import com.torsano.ads.AdsKey
import com.torsano.network.InteractionDaemon
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.support.QueueMarker
import com.torsano.interaction.ActivityReporter
import com.torsano.interaction.InteractionCallback
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository
import com.torsano.remote.ads.TrackingPixel
import com.torsano.search2.FilterQueryBuilder
import com.torsano.search2.SearchInput

/**
 * The ad type "clips", clip title "Between Clips" and page type "video" are fixed for every ad
 * event, regardless of the arguments.
 */
class AdActivityTracker internal constructor(
    val scope: AdsKey,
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
    ActivityTrackerBase {
    /**
     * Arguments go to UserActivity fields under other names: storyId to advertiserName,
     * sponsorName to adView, sponsorCta to contentLength, redirectCta to clipActionUrl and
     * redirectUrl to collection. trackAdSkipped and trackAdFinished use the same mapping.
     */
    fun trackAdOpened(
        storyId: String?,
        clipId: String?,
        sponsorName: View?,
        sponsorCta: Long?,
        sponsorImage: Boolean,
        sponsoredStamp: String?,
        description: String?,
        redirectCta: String?,
        redirectUrl: String?,
        trackingPixels: List<TrackingPixel>,
        searchInput: SearchInput?,
    ) {
        // Held in one value so the activity and the pixel lookup use the same event type. A pixel
        // registered for any other type is not reported here.
        val eventType = UserActivity.EventType.OPENED_AD
        // Recorded first, so the activity reaches the event bus and reporter before any pixel for
        // this event is sent.
        trackActivity(
            UserActivity(
                type = eventType,
                adView = sponsorName,
                advertiserName = storyId,
                adType = "clips",
                clipId = clipId,
                clipTitle = "Between Clips",
                contentLength = sponsorCta,
                pageType = "video",
                clipHasAction = sponsorImage,
                clipActionUrl = redirectCta,
                openedReason = OpenedReason.STORY_CLIP_NAVIGATION.serializedValue,
                searchTerm = searchInput?.searchQuery,
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter =
                    searchInput?.filterSettings?.let {
                        // searchFilter is null when there is no search input or it has no
                        // filter settings.
                        FilterQueryBuilder.buildQuery(it)
                    },
                clipActionText = description,
                collection = redirectUrl,
                clipActionType = sponsoredStamp,
            ),
        )
        // With an empty list, or no pixel whose eventType is OPENED_AD, nothing more is reported.
        trackTrackingPixel(eventType, trackingPixels)
    }

    /**
     * Fills the same fields as trackAdOpened but with SKIPPED_AD and no openedReason. It reports
     * no tracking pixel.
     */
    fun trackAdSkipped(
        storyId: String?,
        clipId: String?,
        sponsorName: View?,
        sponsorCta: Long?,
        sponsorImage: Boolean,
        sponsoredStamp: String?,
        description: String?,
        redirectCta: String?,
        redirectUrl: String?,
        searchInput: SearchInput?,
    ) {
        trackActivity(
            UserActivity(
                type = UserActivity.EventType.SKIPPED_AD,
                adView = sponsorName,
                advertiserName = storyId,
                adType = "clips",
                clipId = clipId,
                clipTitle = "Between Clips",
                contentLength = sponsorCta,
                pageType = "video",
                clipHasAction = sponsorImage,
                clipActionUrl = redirectCta,
                searchTerm = searchInput?.searchQuery,
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter =
                    searchInput?.filterSettings?.let {
                        // The query string is built only when the SearchInput has filter settings.
                        // Otherwise searchFilter stays null while searchTerm can still be set.
                        FilterQueryBuilder.buildQuery(it)
                    },
                clipActionText = description,
                collection = redirectUrl,
                clipActionType = sponsoredStamp,
            ),
        )
    }

    /**
     * Of the three ad events, only this one carries categories. Callers that omit them send null.
     */
    fun trackAdFinished(
        storyId: String?,
        clipId: String?,
        sponsorName: View?,
        sponsorCta: Long?,
        sponsorImage: Boolean,
        sponsoredStamp: String?,
        description: String?,
        redirectCta: String?,
        redirectUrl: String?,
        searchInput: SearchInput?,
        categories: List<String>? = null,
    ) {
        // No openedReason is set, and no tracking pixel is reported for FINISHED_AD here.
        trackActivity(
            UserActivity(
                type = UserActivity.EventType.FINISHED_AD,
                categories = categories,
                adView = sponsorName,
                advertiserName = storyId,
                adType = "clips",
                clipId = clipId,
                clipTitle = "Between Clips",
                contentLength = sponsorCta,
                pageType = "video",
                clipHasAction = sponsorImage,
                clipActionUrl = redirectCta,
                searchTerm = searchInput?.searchQuery,
                searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                searchFilter =
                    searchInput?.filterSettings?.let {
                        FilterQueryBuilder.buildQuery(it)
                    },
                clipActionText = description,
                collection = redirectUrl,
                clipActionType = sponsoredStamp,
            ),
        )
    }

    /**
     * Reports the first tracking pixel registered for [eventType], if any.
     */
    fun trackTrackingPixel(
        eventType: UserActivity.EventType,
        trackingPixels: List<TrackingPixel>,
    ) {
        // firstOrNull takes the earliest match in list order, so any later pixels for the same
        // event type are ignored.
        val pixel = trackingPixels.firstOrNull { it.eventType == eventType }
        // When no pixel matches, the stored user input is not read and nothing is reported.
        if (pixel != null) {
            val activity =
                TrackingActivity(
                    eventType,
                    pixel.url,
                )
            // The casts require preferenceService to be a PreferenceService and interactionService
            // to be an ActivityReporter; any other implementation throws ClassCastException. The
            // user input is read on each call, so externalId follows the latest stored input.
            val userInput = (preferenceService as PreferenceService).getUserInput()
            // Rebuilt with externalId from the stored user input, which is null when there is none.
            // Type, id and trackingPixelUrl are carried over from the first instance.
            val updatedActivity =
                TrackingActivity(
                    type = activity.type,
                    externalId = userInput?.externalId,
                    id = activity.id,
                    trackingPixelUrl = activity.trackingPixelUrl,
                )
            (interactionService as ActivityReporter).report(updatedActivity)
        }
    }
}
