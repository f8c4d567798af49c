/*
 * Rebuilds Thumbnails from a Parcel by reading three strings in the order they were written. A
 * null string throws through the non-null assertion, and newArray gives a null-filled array.
 */
package com.torsano.settings

import android.os.Parcel
import android.os.Parcelable

import com.torsano.domain.entities.thumbnails.Thumbnails

internal class ThumbnailsCreator: Parcelable.Creator<Thumbnails> {
    override fun newArray(size: Int): Array<Thumbnails?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): Thumbnails {
        return Thumbnails(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
    }
}
