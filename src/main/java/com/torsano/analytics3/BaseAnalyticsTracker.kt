/*
 * Shared recording path for the trackers. trackActivity copies each activity with the externalId
 * of the stored user input, then emits it on the event bus and reports it. Constructing any
 * subclass starts the interaction daemon.
 */
package com.torsano.analytics3

import com.torsano.network.InteractionDaemon
import com.torsano.domain.entities.UserActivity
import com.torsano.support.EventBus
import com.torsano.support.QueueMarker
import com.torsano.support.RecordUserActivity
import com.torsano.interaction.ActivityReporter
import com.torsano.interaction.InteractionCallback
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository

abstract class BaseAnalyticsTracker internal constructor(
    val preferenceService: Repository,
    val delegate: QueueMarker,
    val interactionService: InteractionCallback,
    interactionsDaemonController: InteractionDaemon,
) {
    init {
        interactionsDaemonController.start()
    }
    fun trackActivity(activity: UserActivity) {
        val userInput = (preferenceService as PreferenceService).getUserInput()
        // externalId is replaced even if the activity already had one, and becomes null when no
        // user input is stored.
        val updatedActivity =
            activity.copy(
                externalId = userInput?.externalId,
            )
        (delegate as EventBus).events.tryEmit(RecordUserActivity(updatedActivity))
        (interactionService as ActivityReporter).reportActivity(updatedActivity)
    }
}
