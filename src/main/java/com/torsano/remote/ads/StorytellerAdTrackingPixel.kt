/*
 * Serializable pixel of event type and URL, converted to TrackingPixel by toEntity.
 */
package com.torsano.remote.ads

import com.torsano.domain.entities.UserActivity
import kotlinx.serialization.Serializable

@Serializable
data class StorytellerAdTrackingPixel(
    val eventType: UserActivity.EventType,
    val url: String
) {

    /**
     * Each call makes a new random id.
     */
    fun toEntity() = TrackingPixel(
        eventType = this.eventType,
        url = this.url
    )
}
