package com.torsano.interaction

import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Queues the user activity and tracking pixels that the InteractionDaemon uploads, and holds the
 * current interaction session in its InteractionTracker.
 */
internal class ActivityReporter(val interactionTracker: InteractionTracker) : InteractionCallback {
    private val trackingActivities = LinkedBlockingQueue<TrackingActivity>()

    val sessionHolder: InteractionTracker get() = interactionTracker

    @Suppress("UNCHECKED_CAST")
    fun userActivityQueue(): BlockingQueue<UserActivity> = interactionTracker.pendingEvents as BlockingQueue<UserActivity>

    fun trackingActivityQueue(): BlockingQueue<TrackingActivity> = trackingActivities

    fun reportActivity(activity: UserActivity) {
        userActivityQueue().add(activity)
    }

    fun report(activity: TrackingActivity) {
        trackingActivities.add(activity)
    }

    /**
     * Drops what the previous user left queued and starts a new session.
     */
    fun reset() {
        interactionTracker.pendingEvents.clear()
        interactionTracker.sentEvents.clear()
        trackingActivities.clear()
        interactionTracker.session = InteractionSession.EMPTY
    }
}
