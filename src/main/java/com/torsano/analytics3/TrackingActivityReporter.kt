/*
 * Reports an ad tracking-pixel event. It searches the given pixels for one matching the event
 * type. It then sends a TrackingActivity with that pixel's URL and the user's external id, read
 * from preferences, through the interaction service. When no pixel matches, nothing is sent.
 */
package com.torsano.analytics3

import com.torsano.ads.AdsKey
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.interaction.ActivityReporter
import com.torsano.interaction.InteractionCallback
import com.torsano.network.InteractionDaemon
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository
import com.torsano.remote.ads.TrackingPixel
import com.torsano.support.QueueMarker

/**
 * The inherited preferenceService and interactionService are cast below to PreferenceService and
 * ActivityReporter. Any other implementation makes the report throw.
 */
internal class TrackingActivityReporter(scope: AdsKey,
                                        preferenceService: Repository,
                                        delegate: QueueMarker,
                                        interactionService: InteractionCallback,
                                        interactionsDaemonController: InteractionDaemon) :
    BaseAnalyticsTracker(preferenceService, delegate, interactionService, interactionsDaemonController),
    AdTracker {

    /**
     * Only the first pixel with a matching eventType is used, and duplicates are ignored.
     */
    override fun reportTrackingEvent(eventType: UserActivity.EventType, trackingPixels: List<TrackingPixel>) {
        // The intermediate TrackingActivity built from the event type and URL supplies type, id
        // and trackingPixelUrl. These are copied into the reported one with externalId, which is
        // null when getUserInput returns null.
        trackingPixels.find { it.eventType == eventType }
            ?.let { pixel ->
                TrackingActivity(eventType, pixel.url).also { activity ->
                    (interactionService as ActivityReporter).report(TrackingActivity(externalId = (preferenceService as PreferenceService).getUserInput()?.externalId,
                        type = activity.type,
                        id = activity.id,
                        trackingPixelUrl = activity.trackingPixelUrl))
                }
            }
    }
}
