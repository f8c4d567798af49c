/*
 * Ad tracking pixel that is kotlinx-serializable, with event type encoded by
 * TrackingPixelSerializer, and Parcelable through TrackingPixelCreator.
 */
package com.torsano.remote.ads

import android.os.Parcel
import android.os.Parcelable
import com.torsano.ads4.TrackingPixelCreator
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.api.TrackingPixelSerializer
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField
import kotlin.random.Random

@Serializable
data class TrackingPixel(
    val id: String = Random.nextInt().toString(),
    @Serializable(with = TrackingPixelSerializer::class)
    val eventType: UserActivity.EventType,
    val url: String
) : Parcelable {

    constructor(
        eventType: UserActivity.EventType,
        url: String
    ) : this(
        id = Random.nextInt().toString(),
        eventType = eventType,
        url = url
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        // Written as the enum name, after id and before URL.
        out.writeString(this.eventType.name)
        out.writeString(this.url)
    }

    companion object {
        /**
         * Android finds CREATOR by reflection as a static field, which JvmField provides.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingPixel> = TrackingPixelCreator()
    }
}
