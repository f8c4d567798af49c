/*
 * Only the event type, serialized as activityItemType, and externalId are encoded. Because id and
 * trackingPixelUrl are transient, decoding gives a fresh random id and an empty pixel URL.
 */
package com.torsano.domain.entities

import com.torsano.analytics.Interceptor2
import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class TrackingActivity(
    @SerialName("activityItemType") val type: UserActivity.EventType,
    val externalId: String? = "",
    @Transient val id: Long = Random.nextLong(),
    @Transient val trackingPixelUrl: String = ""
) : Interceptor2 {
    /**
     * Sets externalId to an empty string and draws a new random id.
     */
    constructor(
        type: UserActivity.EventType,
        trackingPixelUrl: String
    ) : this(type, "", Random.nextLong(), trackingPixelUrl)
}
