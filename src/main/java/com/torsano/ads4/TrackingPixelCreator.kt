/*
 * Rebuilds TrackingPixel objects from a Parcel by reading three strings, converting the second
 * into a UserActivity.EventType by its name.
 */
package com.torsano.ads4

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel

internal class TrackingPixelCreator : Parcelable.Creator<TrackingPixel> {
    /**
     * Reads must follow the write order; a null string or an unknown event type name throws here.
     */
    override fun createFromParcel(parcel: Parcel): TrackingPixel =
        TrackingPixel(
            parcel.readString()!!,
            UserActivity.EventType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
        )

    override fun newArray(size: Int): Array<TrackingPixel?> = arrayOfNulls(size)
}
